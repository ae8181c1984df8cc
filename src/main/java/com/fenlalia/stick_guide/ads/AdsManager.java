/*
 * Links an interstitial load to the screen waiting on it. onPreExecute puts up a progress dialog,
 * and doInBackground polls the network chosen by the ModeAdsInterstitial setting until it reports
 * ready or time runs out. onPostExecute then closes the dialog and hands the final readiness to
 * the Callback, which decides whether to show the ad.
 */
package com.fenlalia.stick_guide.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.fenlalia.stick_guide.utils.Shared;

/** Shows a loading dialog for at most the given seconds while the interstitial loads. */
public class AdsManager extends AsyncTask<Void, Void, Boolean> {

    public interface Callback {
        void processData(Boolean showAd);
    }

    Activity activity;
    int seconds;
    AdmobAd admobAd;
    MaxAd maxAd;
    MoPubAd moPubAd;
    OffersSdk offersSdk;
    Shared shared;
    Callback callback;
    ProgressDialog dialog;

    public AdsManager(Activity activity, int seconds, AdmobAd admobAd, MaxAd maxAd, MoPubAd moPubAd, OffersSdk offersSdk, Shared shared, Callback callback) {
        this.activity = activity;
        this.seconds = seconds;
        this.admobAd = admobAd;
        this.maxAd = maxAd;
        this.moPubAd = moPubAd;
        this.offersSdk = offersSdk;
        this.shared = shared;
        this.callback = callback;
    }

    /**
     * An unknown or unset mode is never ready, so the loop runs for its full time.
     */
    private boolean isReady() {
        switch (shared.getString("ModeAdsInterstitial", "")) {
            case "admob":
                return admobAd.isInterstitialReady();
            case "max":
                return maxAd.isInterstitialReady();
            case "mopub":
                return moPubAd.isInterstitialReady();
            case "cpa":
            case "cpabuild":
            case "ogads":
            case "local_offer":
                return offersSdk.isInterstitialReady();
            default:
                return false;
        }
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialog.show(activity, null, "Loading Ad...");
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Polls every 100 ms, so seconds * 10 checks make the limit: seconds = 5 gives up to 50
        // checks, about 5 s, and seconds = 0 skips waiting. An interrupt stops early.
        for (int i = 0; i < seconds * 10 && !isReady(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Asked once more so that a load finishing during the last sleep still counts.
        return isReady();
    }

    @Override
    protected void onPostExecute(Boolean ready) {
        dialog.dismiss();
        callback.processData(ready);
    }
}
