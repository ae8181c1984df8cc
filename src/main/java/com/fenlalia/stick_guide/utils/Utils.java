/*
 * Static helpers with no shared state: a network check, the privacy text, and intents that open or
 * share the app's store page, built from the running package name.
 */
package com.fenlalia.stick_guide.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class Utils {

    /** 0 with no active connection, else the connection's type plus one. */
    public static int getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network of type 0 returns 1 and one of type 1 returns 2, so any result above 0 means
        // connected.
        return info == null || !info.isConnected() ? 0 : info.getType() + 1;
    }

    public static String getPrivacyPolicy() {
        // Returned as HTML with paragraph tags, so it must be rendered as HTML for the text to
        // read without markup.
        return "<p>This app keeps on your device the username and password you log in with and the settings"
                + " it downloads at start.</p><p>It shows ads from AdMob, AppLovin MAX and MoPub and offers from"
                + " CPA, CPABuild and OGAds networks, which may collect device data under their own policies.</p>";
    }

    public static void Rate_App(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void share_app(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}
