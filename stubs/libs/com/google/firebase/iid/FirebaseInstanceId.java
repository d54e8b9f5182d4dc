// Stand-in for Firebase's instance ID: this installation's token is made once, kept in SharedPreferences and handed out.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private static volatile Context context;

    /** The instance-ID service hands its application context in before any token is asked for. */
    static void init(Context applicationContext) {
        context = applicationContext;
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** This installation's token, or null while no context has been handed in yet. */
    public synchronized String getToken() {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            // A random UUID stands for the token here; the library's token comes from Firebase's
            // servers, and its getToken returns null until it has one.
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
