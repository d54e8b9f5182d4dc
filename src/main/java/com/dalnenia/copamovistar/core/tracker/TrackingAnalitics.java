/*
 * Sends Google Analytics event and screen-view hits through a tracker built once and cached in a
 * static map keyed by TrackerName. Every public method asks for APP_TRACKER, so only that key is
 * ever filled; the first call builds the tracker from the R.xml.global_tracker configuration and
 * later calls reuse it.
 */
package com.dalnenia.copamovistar.core.tracker;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalnenia.copamovistar.R;

import java.util.HashMap;

public class TrackingAnalitics {
    private static HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    private enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }

    /**
     * The one-argument form files the action under the fixed category "Android" with no label.
     */
    public static void sendAnalitics(String tag, Context mContext){
        Tracker t = getTracker(TrackerName.APP_TRACKER, mContext);
        t.send(new HitBuilders.EventBuilder()
                .setCategory("Android")
                .setAction(tag)
                .build());

    }

    public static void sendAnalitics(String categoria,String tag, String label, Context mContext){
        Tracker t = getTracker(TrackerName.APP_TRACKER, mContext);
        Log.e("evento",tag);
        t.send(new HitBuilders.EventBuilder()
                .setCategory(categoria)
                .setAction(tag)
                .setLabel(label)
                .build());

    }
    public static void sendAnaliticsScreen(String titulo, Context mContext){
        Tracker t = getTracker(TrackerName.APP_TRACKER, mContext);
        // setScreenName stays set on the tracker, so later hits sent through this shared tracker
        // carry this screen name too.
        t.setScreenName(titulo);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }


    /**
     * Gets the {@link Tracker} for this application.
     *
     * @return tracker
     */
    private synchronized static Tracker getTracker(TrackerName trackerId, Context mContext) {
        // synchronized covers the check and the put together, so two threads cannot each build a
        // tracker for the same key.
        if (!mTrackers.containsKey(trackerId)) {

            Tracker t = GoogleAnalytics.getInstance(mContext).newTracker(R.xml.global_tracker);
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }
}
