// Stand-in for MoPub's MoPubInterstitial (not served here): no traffic; shown, a plain full-screen dialog.
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;

public class MoPubInterstitial {
    private final Activity activity;
    private final String adUnitId;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void load() {
        // Ready at once, unlike the real interstitial, which becomes ready only after a network
        // load.
        ready = adUnitId != null && !adUnitId.isEmpty();
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
    }

    public void destroy() {
        ready = false;
    }
}
