// Stand-in for Google Tag Manager (no tag service is reached): holds the app's one data layer and its logging switch.
package com.google.android.gms.tagmanager;

import android.content.Context;

public class TagManager {

    private static TagManager instance;

    private final DataLayer dataLayer = new DataLayer();

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    /** With verbose logging on, the data layer logs each push. */
    public void setVerboseLoggingEnabled(boolean enabled) {
        dataLayer.verbose = enabled;
    }
}
