// Stand-in for JobDispatcher's JobService: an Android service that the dispatcher stand-in creates and starts on the main looper for each run of a job.
package com.firebase.jobdispatcher;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.lang.reflect.Method;

public abstract class JobService extends Service {

    /** Starts the job's work; true means the work goes on after this returns. */
    public abstract boolean onStartJob(JobParameters job);

    /** Called when a job still at work is stopped; true asks for the job to be run again. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final IBinder onBind(Intent intent) {
        // Returns no binder, because this stub starts jobs directly through run. JobDispatcher's
        // JobService hands its binder to the driver here.
        return null;
    }

    /**
     * Creates the job's service as the system would (attached to the application, then onCreate)
     * and starts the job; a service whose work is over at once is destroyed again.
     */
    static void run(Context context, Job job) {
        JobService service;
        try {
            service = job.service.getDeclaredConstructor().newInstance();
            Application application = (Application) context.getApplicationContext();
            // Service.attach is the framework's own way in; it gives the service its application.
            Method attach = Service.class.getMethod("attach", Context.class,
                    Class.forName("android.app.ActivityThread"), String.class, IBinder.class,
                    Application.class, Object.class);
            attach.invoke(service, application, null, job.service.getName(), null, application, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create job service " + job.service.getName(), e);
        }
        service.onCreate();
        if (!service.onStartJob(job)) {
            service.onDestroy();
        }
    }
}
