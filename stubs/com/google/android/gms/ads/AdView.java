// Stand-in for Google Mobile Ads' AdView (not served here): no traffic; a unit id loads a plain banner, none is an error.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Needs a listener set first or this throws, unlike the real AdView, which needs none but
     * throws without a size or unit id.
     */
    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            adListener.onAdFailedToLoad(new LoadAdError("No ad unit id"));
            return;
        }
        TextView text = new TextView(getContext());
        text.setText("AdMob test banner");
        addView(text);
        adListener.onAdLoaded();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
