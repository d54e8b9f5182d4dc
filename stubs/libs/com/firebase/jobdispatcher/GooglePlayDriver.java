// Stand-in for JobDispatcher's Google Play driver: here jobs run inside the app, so the driver only carries the app's context.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {

    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }
}
