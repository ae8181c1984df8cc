/*
 * Shows one article passed in through the launching Intent's extras (a Glide-loaded image, a title
 * and body text) above an ad slot, and sends both the toolbar back button and system back through
 * an ad gate before leaving. The banner and interstitial providers are picked from the stored
 * strings "ModeAdsBanner" and "ModeAdsInterstitial", which are re-read on every create and show
 * call, so each create/show pair must see the same value. dialogLoading hands control to
 * AdsManager, whose callback either finishes at once or shows an interstitial first. For the offer
 * modes, the finish instead waits for that interstitial's close callback.
 */
package com.fenlalia.stick_guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fenlalia.stick_guide.R;
import com.fenlalia.stick_guide.ads.AdmobAd;
import com.fenlalia.stick_guide.ads.AdsManager;
import com.fenlalia.stick_guide.ads.MaxAd;
import com.fenlalia.stick_guide.ads.MoPubAd;
import com.fenlalia.stick_guide.ads.OffersSdk;
import com.fenlalia.stick_guide.utils.Shared;
import com.fenlalia.stick_guide.utils.Utils;
import com.safedk.android.utils.Logger;

public class DetailsActivity extends AppCompatActivity {

    private static final String TAG = "DetailsActivity";

    /**
     * These view fields stay null until onCreate binds them after setContentView.
     */
    ImageView mImageTop;
    TextView mTitle;
    TextView mWritten;

    LinearLayout btnRate, btnShare;
    FrameLayout frameLayout;

    //Ads
    Shared shared;
    /**
     * The ad helpers are built once in onCreate and reused by every create, show and lifecycle
     * call, so they must exist before any of those run.
     */
    OffersSdk offersSdk;
    AdmobAd admobAd;
    MaxAd maxAd;
    MoPubAd moPubAd;
    /**
     * A fresh AdsManager replaces this one on every back or toolbar-back tap.
     */
    AdsManager adsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById call, or those calls find nothing.
        setContentView(R.layout.activity_details);

        mImageTop = findViewById(R.id.image_top);
        mTitle =  findViewById(R.id.text_title);
        mWritten =  findViewById(R.id.text_article);
        btnRate =  findViewById(R.id.btn_rate);
        btnShare =  findViewById(R.id.btn_share);
        frameLayout =  findViewById(R.id.layoutAd);


        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.Rate_App(DetailsActivity.this);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.share_app(DetailsActivity.this);
            }
        });

        // The helpers are created here, before createBannerAd and createInterAd use them and
        // before any tap can reach dialogLoading.
        shared = new Shared(this);
        offersSdk = new OffersSdk(this);
        admobAd = new AdmobAd(this);
        maxAd = new MaxAd(this);
        moPubAd = new MoPubAd(this);

        setToolbar();

        // If the activity was started without extras, the image and texts keep whatever the layout
        // defines.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The placeholder shows while the image loads, and centerInside scales the image to
            // fit the view without cropping it.
            Glide.with(this)
                    .load(bundle.getString("image_url"))
                    .placeholder(R.drawable.progress_animation)
                    .centerInside()
                    .into(mImageTop);

            mTitle.setText(bundle.getString("text_title"));
            mWritten.setText(bundle.getString("text_article"));
        }

        // Create must run before show, because show only toggles what create built; the
        // interstitial is also preloaded here so it can be ready when the user leaves.
        createBannerAd();
        showBannerAd(true);
        createInterAd();
    }

    private void setToolbar(){
        RelativeLayout btnBack = findViewById(R.id.btn_back);
        RelativeLayout btnHome = findViewById(R.id.btn_home);
        TextView textName = findViewById(R.id.text_name);

        // The toolbar back button goes through the same ad gate as the system back key.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLoading();
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home();
            }
        });
    }

    /**
     * This does not call super, so the activity closes only when the ad gate's callback reaches
     * back().
     */
    @Override
    public void onBackPressed() {
        dialogLoading();
    }

    private void back(){
        finish();
    }

    /**
     * Starts StartActivity with a plain Intent and then finishes this screen, so it does not
     * remain under the new one.
     */
    private void home(){
        safedkStartActivity(this, new Intent(DetailsActivity.this, StartActivity.class));
        finish();
    }

    /**
     * Maps the banner mode to a provider: "admob" and the four offer modes deliver a view that
     * replaces the frame's contents, while "max" and "mopub" get the frame itself. The offer modes
     * pass 1 for "cpa", 2 for "cpabuild", 3 for "ogads" and 4 for "local_offer". Load failures are
     * ignored and leave the slot as it is, and a mode that is not listed creates nothing.
     */
    private void createBannerAd(){
        String modeAds = shared.getString("ModeAdsBanner", "");
        if(modeAds.equals("admob")){
            admobAd.createBanner(new AdmobAd.BannerAdCallback() {
                @Override
                public void onBannerAdLoaded(View view) {
                    // Clearing the frame first keeps a repeated load from stacking views.
                    frameLayout.removeAllViews();
                    frameLayout.addView(view);
                }

                @Override
                public void onBannerAdFailedToLoad(String error) {
                }
            });
        }else if(modeAds.equals("max")){
            maxAd.createBanner(frameLayout);
        }else if(modeAds.equals("mopub")){
            moPubAd.createBanner(frameLayout);
        }else if(modeAds.equals("cpa")){
            offersSdk.createNative(1, TAG, new OffersSdk.NativeAdCallback() {
                @Override
                public void onNativeLoaded(View view) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(view);
                }

                @Override
                public void onNativeFailedToLoad(String s) {}

                @Override
                public void onNativeClicked() {}
            });
        }else if(modeAds.equals("cpabuild")){
            offersSdk.createNative(2, TAG, new OffersSdk.NativeAdCallback() {
                @Override
                public void onNativeLoaded(View view) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(view);
                }

                @Override
                public void onNativeFailedToLoad(String s) {}

                @Override
                public void onNativeClicked() {}
            });
        }else if(modeAds.equals("ogads")){
            offersSdk.createNative(3, TAG, new OffersSdk.NativeAdCallback() {
                @Override
                public void onNativeLoaded(View view) {
                    // Only the "ogads" branch logs the load, and it logs at error level.
                    Log.e(TAG, "onNativeLoaded 3: " + modeAds);
                    frameLayout.removeAllViews();
                    frameLayout.addView(view);
                }

                @Override
                public void onNativeFailedToLoad(String s) {}

                @Override
                public void onNativeClicked() {}
            });
        }else if(modeAds.equals("local_offer")){
            offersSdk.createNative(4, TAG, new OffersSdk.NativeAdCallback() {
                @Override
                public void onNativeLoaded(View view) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(view);
                }

                @Override
                public void onNativeFailedToLoad(String s) {}

                @Override
                public void onNativeClicked() {}
            });
        }
    }
    /**
     * Passes isShow through to the provider that createBannerAd used; all four offer modes share
     * the single showNativeAd call.
     */
    private void showBannerAd(boolean isShow){
        String modeAds = shared.getString("ModeAdsBanner", "");
        if(modeAds.equals("admob")) {
            admobAd.show_banner_ad(isShow);
        }else if(modeAds.equals("max")) {
            maxAd.show_banner_ad(isShow);
        }else if(modeAds.equals("mopub")){
            // no show call for the MoPub banner
        }else if(modeAds.equals("cpa")){
            offersSdk.showNativeAd(isShow);
        }else if(modeAds.equals("cpabuild")){
            offersSdk.showNativeAd(isShow);
        }else if(modeAds.equals("ogads")){
            offersSdk.showNativeAd(isShow);
        }else if(modeAds.equals("local_offer")){
            offersSdk.showNativeAd(isShow);
        }
    }

    /**
     * For "admob", "max" and "mopub" no close callback is registered here, so dialogLoading
     * finishes the screen itself. For the four offer modes, onInterstitialClosed calling back() is
     * what ends the screen after the ad.
     */
    private void createInterAd(){
        String modeAds = shared.getString("ModeAdsInterstitial", "");
        if(modeAds.equals("admob")) {
            admobAd.createInterstitial();
        }else if(modeAds.equals("max")) {
            maxAd.createInterstitial();
        }else if(modeAds.equals("mopub")){
            moPubAd.createInterstitial();
        }else if(modeAds.equals("cpa")){
            offersSdk.createInterstitial(1, TAG, new OffersSdk.InterstitialAdCallback() {
                @Override
                public void onInterstitialLoaded() {
                }

                @Override
                public void onInterstitialFailedToLoad(String s) {
                }

                @Override
                public void onInterstitialOpen() {
                }

                @Override
                public void onInterstitialClosed() {
                    // Closing the ad finishes the screen for this mode; the other three offer
                    // branches repeat this behaviour with their own numbers.
                    back();
                }

                @Override
                public void onInterstitialClicked() {
                }
            });
        }else if(modeAds.equals("cpabuild")){
            offersSdk.createInterstitial(2, TAG, new OffersSdk.InterstitialAdCallback() {
                @Override
                public void onInterstitialLoaded() {
                }

                @Override
                public void onInterstitialFailedToLoad(String s) {
                }

                @Override
                public void onInterstitialOpen() {
                }

                @Override
                public void onInterstitialClosed() {
                    back();
                }

                @Override
                public void onInterstitialClicked() {
                }
            });
        }else if(modeAds.equals("ogads")){
            offersSdk.createInterstitial(3, TAG, new OffersSdk.InterstitialAdCallback() {
                @Override
                public void onInterstitialLoaded() {
                }

                @Override
                public void onInterstitialFailedToLoad(String s) {
                }

                @Override
                public void onInterstitialOpen() {
                }

                @Override
                public void onInterstitialClosed() {
                    back();
                }

                @Override
                public void onInterstitialClicked() {
                }
            });
        }else if(modeAds.equals("local_offer")){
            offersSdk.createInterstitial(4, TAG, new OffersSdk.InterstitialAdCallback() {
                @Override
                public void onInterstitialLoaded() {
                }

                @Override
                public void onInterstitialFailedToLoad(String s) {
                }

                @Override
                public void onInterstitialOpen() {
                }

                @Override
                public void onInterstitialClosed() {
                    back();
                }

                @Override
                public void onInterstitialClicked() {
                }
            });
        }
    }
    /**
     * Shows whatever createInterAd prepared for the same stored mode; a mode that is not listed
     * shows nothing.
     */
    private void showInterAd(){
        String modeAds = shared.getString("ModeAdsInterstitial", "");
        if(modeAds.equals("admob")) {
            admobAd.show_interstitial_ad();
        }else if(modeAds.equals("max")){
            maxAd.show_interstitial_ad();
        }else if(modeAds.equals("mopub")){
            moPubAd.show_interstitial_ad();
        }else  if(modeAds.equals("cpa")){
            offersSdk.showInterstitialAd();
        }else if(modeAds.equals("cpabuild")){
            offersSdk.showInterstitialAd();
        }else if(modeAds.equals("ogads")){
            offersSdk.showInterstitialAd();
        }else if(modeAds.equals("local_offer")){
            offersSdk.showInterstitialAd();
        }
    }

    /**
     * Each call builds a new AdsManager with the current helpers and lets its callback decide how
     * to leave the screen.
     */
    private void dialogLoading(){
        adsManager = new AdsManager(this, 5, admobAd, maxAd, moPubAd, offersSdk, shared, new AdsManager.Callback() {
            @Override
            public void processData(Boolean showAd) {
                String modeAds = shared.getString("ModeAdsInterstitial", "");
                // Because && binds tighter than ||, this reads as "no ad, or not an offer mode".
                // Three cases: showAd false always calls back(); showAd true with "admob" calls
                // back() and then showInterAd(); showAd true with "cpa" only shows the ad and
                // leaves the finish to onInterstitialClosed.
                if(!showAd || !modeAds.equals("cpa") && !modeAds.equals("cpabuild") && !modeAds.equals("ogads") && !modeAds.equals("local_offer")){
                    Log.e(TAG, "processData" + modeAds);
                    back();
                }
                if(showAd)  showInterAd();
            }
        });
        adsManager.execute();
    }

    /**
     * Only the AdMob and MoPub helpers receive pause and resume; MAX receives only destroy, and
     * MoPub alone receives stop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        admobAd.onMainPause();
        moPubAd.onMainPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        admobAd.onMainResume();
        moPubAd.onMainResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        admobAd.onMainDestroy();
        maxAd.onMainDestroy();
        moPubAd.onMainDestroy();
    }
    @Override
    protected void onStop() {
        super.onStop();
        moPubAd.onMainStop();
    }

    /**
     * Logs the call and then starts the activity; a null intent returns without starting anything.
     */
    public static void safedkStartActivity(DetailsActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fenlalia/stick_guide/activity/DetailsActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
