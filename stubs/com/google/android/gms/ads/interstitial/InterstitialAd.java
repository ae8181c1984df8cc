// Stand-in for Google Mobile Ads' InterstitialAd (not served here): no traffic; shown, a plain full-screen dialog.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    /**
     * Calls back before returning, unlike the real load, which answers later after a network
     * request.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) callback.onAdFailedToLoad(new LoadAdError("No ad unit id"));
        else callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
        new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
    }
}
