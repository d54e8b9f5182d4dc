// Stand-in for Firebase Cloud Messaging's message: the extras of the delivering intent are its data, "from" its sender.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    /** A message's notification part; the messages delivered here carry data only. */
    public static class Notification {
    }

    private final Map<String, String> data = new HashMap<>();

    RemoteMessage(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Every extra goes into the data here, "from" included, where the library's
                // getData leaves out reserved keys such as from and those starting with google.
                data.put(key, value == null ? null : String.valueOf(value));
            }
        }
    }

    public String getFrom() {
        return data.get("from");
    }

    public Notification getNotification() {
        return null;
    }

    public Map<String, String> getData() {
        return data;
    }
}
