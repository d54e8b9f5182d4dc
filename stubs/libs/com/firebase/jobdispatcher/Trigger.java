// Stand-in for JobDispatcher's triggers: an execution window, in seconds from scheduling (or from a recurring job's last run).
package com.firebase.jobdispatcher;

public final class Trigger {

    final int windowStart;
    final int windowEnd;

    private Trigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    /**
     * No range check here; the library's executionWindow throws IllegalArgumentException for a
     * negative start or an end before the start.
     */
    public static Trigger executionWindow(int windowStart, int windowEnd) {
        return new Trigger(windowStart, windowEnd);
    }
}
