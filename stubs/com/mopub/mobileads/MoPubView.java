// Stand-in for MoPub's MoPubView (not served here): no traffic; a unit id loads a plain banner, none is logged as an error.
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MoPubView extends FrameLayout {
    private String adUnitId;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        if (adUnitId == null || adUnitId.isEmpty()) {
            Log.e("MoPubView", "No ad unit id");
            return;
        }
        TextView text = new TextView(getContext());
        text.setText("MoPub test banner");
        addView(text);
    }

    public void destroy() {
        removeAllViews();
    }
}
