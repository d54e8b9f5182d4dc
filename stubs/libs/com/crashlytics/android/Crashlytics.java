// Stand-in for the Crashlytics crash-reporting library: what the app reports goes to the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.w(TAG, message);
    }

    /**
     * Unlike Crashlytics, no non-fatal report is recorded or uploaded.
     */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "Reported exception", throwable);
    }
}
