/*
 * Wraps the AppLovin MAX banner and interstitial, with unit IDs read from Shared. The banner goes
 * straight into the given FrameLayout before loading. Interstitial readiness is asked of the SDK
 * object rather than kept in a field. onMainDestroy releases both.
 */
package com.fenlalia.stick_guide.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.fenlalia.stick_guide.utils.Shared;

public class MaxAd {

    Activity activity;
    Shared shared;
    MaxAdView adView;
    MaxInterstitialAd interstitialAd;

    public MaxAd(Activity activity) {
        this.activity = activity;
        shared = new Shared(activity);
    }

    public void createBanner(FrameLayout frameLayout) {
        adView = new MaxAdView(shared.getString("MaxBannerId", ""), activity);
        // Clearing first leaves the new banner as the layout's only child, replacing any earlier
        // ad.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.loadAd();
    }

    public void show_banner_ad(boolean isShow) {
        if (adView != null) adView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void createInterstitial() {
        interstitialAd = new MaxInterstitialAd(shared.getString("MaxInterstitialId", ""), activity);
        interstitialAd.loadAd();
    }

    public boolean isInterstitialReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    public void show_interstitial_ad() {
        if (isInterstitialReady()) interstitialAd.showAd();
    }

    public void onMainDestroy() {
        if (adView != null) adView.destroy();
        if (interstitialAd != null) interstitialAd.destroy();
    }
}
