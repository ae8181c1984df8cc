// Stand-in for AppLovin MAX's MaxInterstitialAd (not served here): no traffic; shown, a plain full-screen dialog.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void loadAd() {
        // Ready at once, unlike the real ad, which becomes ready only after a network load.
        ready = adUnitId != null && !adUnitId.isEmpty();
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
    }

    public void destroy() {
        ready = false;
    }
}
