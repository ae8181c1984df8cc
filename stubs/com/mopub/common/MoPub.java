// Stand-in for MoPub's SDK lifecycle hooks (not served here): nothing to pause, resume or stop.
package com.mopub.common;

import android.app.Activity;

public class MoPub {
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }
}
