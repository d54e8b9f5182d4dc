// Stand-in for Google Analytics (no analytics service is reached): hands out the trackers that keep and log each hit.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource only names the tracker here. */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
