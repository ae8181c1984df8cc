// Stand-in for AppLovin MAX's MaxAdView (not served here): no traffic; a unit id loads a plain banner, none is logged as an error.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        if (adUnitId == null || adUnitId.isEmpty()) {
            Log.e("MaxAdView", "No ad unit id");
            return;
        }
        TextView text = new TextView(getContext());
        text.setText("MAX test banner");
        addView(text);
    }

    public void destroy() {
        removeAllViews();
    }
}
