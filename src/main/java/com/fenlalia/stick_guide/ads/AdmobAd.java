/*
 * Wraps the Google Mobile Ads banner and interstitial behind calls that read their ad unit IDs
 * from Shared settings. createBanner builds and loads an AdView and hands it to the callback only
 * once a load succeeds or fails. createInterstitial loads in the background and stores the result,
 * which isInterstitialReady polls and show_interstitial_ad uses. The onMain methods forward the
 * host's lifecycle to the banner and do nothing before a banner exists.
 */
package com.fenlalia.stick_guide.ads;

import android.app.Activity;
import android.view.View;

import com.fenlalia.stick_guide.utils.Shared;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobAd {

    public interface BannerAdCallback {
        void onBannerAdLoaded(View view);

        void onBannerAdFailedToLoad(String error);
    }

    Activity activity;
    Shared shared;
    AdView adView;
    InterstitialAd mInterstitialAd;

    public AdmobAd(Activity activity) {
        this.activity = activity;
        shared = new Shared(activity);
    }

    public void createBanner(BannerAdCallback callback) {
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        // The ID is read at call time, so it must be stored, for example by putSplashData, before
        // the banner is created.
        adView.setAdUnitId(shared.getString("AdmobBannerId", ""));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                callback.onBannerAdLoaded(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                callback.onBannerAdFailedToLoad(error.getMessage());
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void show_banner_ad(boolean isShow) {
        if (adView != null) adView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void createInterstitial() {
        InterstitialAd.load(activity, shared.getString("AdmobInterstitialId", ""), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Only a successful load is handled: a failed load leaves mInterstitialAd
                        // as it was, which is null if nothing loaded earlier.
                        mInterstitialAd = interstitialAd;
                    }
                });
    }

    public boolean isInterstitialReady() {
        return mInterstitialAd != null;
    }

    public void show_interstitial_ad() {
        // The stored ad is kept after showing, so isInterstitialReady still returns true
        // afterwards.
        if (mInterstitialAd != null) mInterstitialAd.show(activity);
    }

    public void onMainPause() {
        if (adView != null) adView.pause();
    }

    public void onMainResume() {
        if (adView != null) adView.resume();
    }

    public void onMainDestroy() {
        if (adView != null) adView.destroy();
    }
}
