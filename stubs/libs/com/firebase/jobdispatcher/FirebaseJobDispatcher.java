// Stand-in for Firebase JobDispatcher: runs each scheduled job's JobService on the main looper at the start of its window, again after each run when the job recurs.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class FirebaseJobDispatcher {

    /** The app's scheduled jobs by tag, whichever dispatcher scheduled them. */
    private static final Map<String, Scheduled> jobs = new HashMap<>();

    private final Context context;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        context = driver.context;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job; a job already scheduled under its tag stays unless the new one replaces it. */
    public void mustSchedule(Job job) {
        synchronized (jobs) {
            Scheduled current = jobs.get(job.tag);
            if (current != null) {
                if (!job.replaceCurrent) {
                    return;
                }
                current.cancel();
            }
            Scheduled scheduled = new Scheduled(context, job);
            jobs.put(job.tag, scheduled);
            scheduled.post();
        }
    }

    public void cancelAll() {
        synchronized (jobs) {
            for (Scheduled scheduled : jobs.values()) {
                scheduled.cancel();
            }
            jobs.clear();
        }
    }

    private static final class Scheduled implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Context context;
        private final Job job;

        Scheduled(Context context, Job job) {
            this.context = context;
            this.job = job;
        }

        void post() {
            // Only the window's start counts: the job runs that many seconds later, and a
            // recurring job runs again that long after each run. JobDispatcher lets the system
            // pick any time within the window.
            handler.postDelayed(this, job.trigger.windowStart * 1000L);
        }

        void cancel() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            synchronized (jobs) {
                if (jobs.get(job.tag) != this) {
                    return;
                }
                if (job.recurring) {
                    post();
                } else {
                    jobs.remove(job.tag);
                }
            }
            JobService.run(context, job);
        }
    }
}
