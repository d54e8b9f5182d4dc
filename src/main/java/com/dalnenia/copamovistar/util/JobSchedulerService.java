/*
 * Runs as a JobDispatcher job that fetches the incidents for the match id stored in the job extras
 * under idMatch. It reports the result as a local broadcast through Broadcasts.
 */
package com.dalnenia.copamovistar.util;

import android.os.Bundle;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.dalnenia.copamovistar.core.NuncheeCore;
import com.dalnenia.copamovistar.core.models.incidents.NuncheeIncidents;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class JobSchedulerService extends JobService {

    public NuncheeCore core;

    @Override
    public boolean onStartJob(JobParameters job) {

        Bundle extras = job.getExtras();
        // A Java assert only checks when assertions are enabled. Otherwise, missing extras fail on
        // the next line with a NullPointerException.
        assert extras != null;
        String idMatch = extras.getString("idMatch");

        Log.d("JOBSERVICES", "STAR " + idMatch);

        core = NuncheeCore.getInstance(NuncheeCore.baseURL);
        core.details.getIncidencias(idMatch, callbackIncidencias);

        // Returning false tells the dispatcher the job is already done, while the Retrofit
        // callback still runs later.
        return false;
    }


    @Override
    public boolean onStopJob(JobParameters job) {
        Log.d("JOBSERVICES", "Stop");
        return false;
    }

    private Callback<NuncheeIncidents> callbackIncidencias = new Callback<NuncheeIncidents>() {

        @Override
        public void success(NuncheeIncidents incidents, Response response) {
            Log.e("  JOBSERVICES ini", "url: " + response.getUrl());
            // When the data is null nothing is broadcast, so listeners receive neither success nor
            // fail.
            if (incidents.getData() != null) {
                Broadcasts.dispatchGetIncidentsSuccess(getApplication(), incidents);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Broadcasts.dispatchGetIncidentsFail(getApplicationContext());
        }
    };
}
