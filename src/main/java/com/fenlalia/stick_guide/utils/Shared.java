/*
 * Keeps the app's settings in one private SharedPreferences file, opened by name by every
 * instance, so all wrappers and screens see the same values. Reads take a default for missing
 * keys. Writes go through apply, which updates memory at once and saves to disk in the background.
 * putSplashData stores a whole downloaded configuration in one edit.
 */
package com.fenlalia.stick_guide.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Shared {

    SharedPreferences preferences;

    public Shared(Context context) {
        // Every instance opens the same file by name, so a value put through one instance is read
        // by the others; the tests rely on this when they seed settings before launching an
        // activity.
        preferences = context.getSharedPreferences("Shared", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply returns without waiting for disk, and the in-memory value is visible to the next
        // read at once.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putSplashData(String modeAdsBanner, String modeAdsInterstitial, String modeAdsNative, String modeAdsRewarded,
                              String admobUnitId, String admobBannerId, String admobInterstitialId, String admobNativeId, String admobRewardedId,
                              String maxBannerId, String maxInterstitialId, String maxNativeId, String maxRewardedId,
                              String mopubBannerId, String mopubInterstitialId, String mopubNativeId, String mopubRewardedId,
                              boolean updateState, String updateTitle, String updateMsg, String updateAction, boolean enableUpdateClosed,
                              boolean cpaBuildOfferState, String cpaBuildOfferUserId, String cpaBuildOfferApiKey, String cpaBuildOfferType,
                              boolean ogAdsOfferState, String ogAdsOfferUserId, String ogAdsOfferType, boolean localOfferState, boolean ogAdsAppInstallState,
                              boolean localOfferStateBest, String linkBuyCode) {
        // One editor and one apply carry every key, so the settings land together. Key names must
        // match their readers: the ogads values go to OfferOgAdsOfferUserId and
        // OfferOgAdsOfferType, which OffersSdk sends for type 3, and the mode strings go to
        // ModeAds keys such as ModeAdsInterstitial, which AdsManager switches on.
        preferences.edit()
                .putString("ModeAdsBanner", modeAdsBanner)
                .putString("ModeAdsInterstitial", modeAdsInterstitial)
                .putString("ModeAdsNative", modeAdsNative)
                .putString("ModeAdsRewarded", modeAdsRewarded)
                .putString("AdmobUnitId", admobUnitId)
                .putString("AdmobBannerId", admobBannerId)
                .putString("AdmobInterstitialId", admobInterstitialId)
                .putString("AdmobNativeId", admobNativeId)
                .putString("AdmobRewardedId", admobRewardedId)
                .putString("MaxBannerId", maxBannerId)
                .putString("MaxInterstitialId", maxInterstitialId)
                .putString("MaxNativeId", maxNativeId)
                .putString("MaxRewardedId", maxRewardedId)
                .putString("MopubBannerId", mopubBannerId)
                .putString("MopubInterstitialId", mopubInterstitialId)
                .putString("MopubNativeId", mopubNativeId)
                .putString("MopubRewardedId", mopubRewardedId)
                .putBoolean("UpdateState", updateState)
                .putString("UpdateTitle", updateTitle)
                .putString("UpdateMsg", updateMsg)
                .putString("UpdateAction", updateAction)
                .putBoolean("EnableUpdateClosed", enableUpdateClosed)
                .putBoolean("CpaBuildOfferState", cpaBuildOfferState)
                .putString("CpaBuildOfferUserId", cpaBuildOfferUserId)
                .putString("CpaBuildOfferApiKey", cpaBuildOfferApiKey)
                .putString("CpaBuildOfferType", cpaBuildOfferType)
                .putBoolean("OfferOgAdsOfferState", ogAdsOfferState)
                .putString("OfferOgAdsOfferUserId", ogAdsOfferUserId)
                .putString("OfferOgAdsOfferType", ogAdsOfferType)
                .putBoolean("LocalOfferState", localOfferState)
                .putBoolean("OgAdsAppInstallState", ogAdsAppInstallState)
                .putBoolean("LocalOfferStateBest", localOfferStateBest)
                .putString("LinkBuyCode", linkBuyCode)
                .apply();
    }
}
