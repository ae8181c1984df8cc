/*
 * Wraps the MoPub banner and interstitial in the same shape as MaxAd: the banner goes straight
 * into the given FrameLayout, and the interstitial is loaded on demand and polled through
 * isInterstitialReady. The pause, resume and stop hooks call MoPub's static lifecycle methods for
 * the activity, so they act even before any ad exists.
 */
package com.fenlalia.stick_guide.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.fenlalia.stick_guide.utils.Shared;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class MoPubAd {

    Activity activity;
    Shared shared;
    MoPubView moPubView;
    MoPubInterstitial interstitial;

    public MoPubAd(Activity activity) {
        this.activity = activity;
        shared = new Shared(activity);
    }

    public void createBanner(FrameLayout frameLayout) {
        moPubView = new MoPubView(activity);
        moPubView.setAdUnitId(shared.getString("MopubBannerId", ""));
        // Emptied first so that the MoPubView becomes the layout's only child.
        frameLayout.removeAllViews();
        frameLayout.addView(moPubView);
        moPubView.loadAd();
    }

    public void createInterstitial() {
        interstitial = new MoPubInterstitial(activity, shared.getString("MopubInterstitialId", ""));
        interstitial.load();
    }

    public boolean isInterstitialReady() {
        return interstitial != null && interstitial.isReady();
    }

    public void show_interstitial_ad() {
        if (isInterstitialReady()) interstitial.show();
    }

    public void onMainPause() {
        MoPub.onPause(activity);
    }

    public void onMainResume() {
        MoPub.onResume(activity);
    }

    public void onMainStop() {
        MoPub.onStop(activity);
    }

    public void onMainDestroy() {
        if (moPubView != null) moPubView.destroy();
        if (interstitial != null) interstitial.destroy();
    }
}
