// Stand-in for the Tag Manager data layer: merges each pushed map into its model and logs the push.
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DataLayer {

    private static final String TAG = "DataLayer";

    private final Map<String, Object> model = new HashMap<>();
    boolean verbose;

    DataLayer() {
    }

    /** Builds a map from alternating key, value arguments. */
    public static Map<String, Object> mapOf(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("mapOf needs an even number of arguments");
        }
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Keys go through String.valueOf here; the library's mapOf throws
            // IllegalArgumentException for a key that is not a String.
            map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return map;
    }

    public synchronized void push(Map<String, Object> update) {
        model.putAll(update);
        if (verbose) {
            Log.v(TAG, "push " + update);
        }
    }

    public void pushEvent(String event, Map<String, Object> update) {
        Map<String, Object> withEvent = new HashMap<>(update);
        withEvent.put("event", event);
        push(withEvent);
    }
}
