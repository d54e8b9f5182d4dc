// Stand-in for JobDispatcher's job parameters: what a running JobService learns about its job.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {

    /**
     * Only the extras are offered; JobDispatcher's interface also gives the job's tag and trigger.
     */
    Bundle getExtras();
}
