// Stand-in for JobDispatcher's job lifetimes: jobs here are held in the app's process, so they never outlive a reboot.
package com.firebase.jobdispatcher;

public final class Lifetime {

    public static final int UNTIL_NEXT_BOOT = 1;

    private Lifetime() {
    }
}
