/*
 * Reacts to a refreshed Firebase instance ID token by saving it in user preferences, announcing it
 * to in-process listeners through a local broadcast, and sending it to the app server with the
 * stored phone number and device id. onTokenRefresh fetches and stores the token first;
 * sendRegistrationToServer then does the broadcast and the server call, whose result arrives in
 * the callback field.
 */
package com.dalnenia.copamovistar.core.pushMessage;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dalnenia.copamovistar.core.NuncheeCore;
import com.dalnenia.copamovistar.core.models.user.NuncheeUser;
import com.dalnenia.copamovistar.util.UserPreference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FXInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = FXInstanceIDService.class.getSimpleName();
    public NuncheeCore core;

    @Override
    public void onTokenRefresh() {
        Log.d(TAG, "Entrare a refrescar  ");
        // The token is stored before the broadcast and server call, so it is saved even if those
        // later steps fail.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");
        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // Instance ID token to your app server.
        UserPreference.setToken(refreshedToken, getApplicationContext());

        sendRegistrationToServer(refreshedToken);

    }

    /**
     * Broadcasts the new token locally and sends it to the app server.
     *
     * @param refreshedToken  The new token.
     */
    private void sendRegistrationToServer(String refreshedToken) {
        // Receivers registered with LocalBroadcastManager for the tokenReceiver action get the new
        // token under the token extra.
        Intent registrationComplete = new Intent("tokenReceiver");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        registrationComplete.putExtra("token", refreshedToken);
        broadcastManager.sendBroadcast(registrationComplete);

        String DEVICE_TYPE = "1";
        String number;

        // Any exception from reading preferences, getting the core or starting the request is
        // caught and only logged to Crashlytics, so in that case the server is not told of the new
        // token.
        try{
            number = UserPreference.getTelefono(this);
            core = NuncheeCore.getInstance(NuncheeCore.baseURL);
            core.user.updateToken(UserPreference.getIdDevice(this), DEVICE_TYPE, number,  refreshedToken, callbackUpdateToken);
        }catch (Exception e){ Crashlytics.log("Problemas con el contexto en el updateToken"); }

    }

    private Callback<NuncheeUser> callbackUpdateToken = new Callback<NuncheeUser>() {
        @Override
        public void success(NuncheeUser data, Response response) {
            if(data.getStatus().equalsIgnoreCase("OK"))
            {
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("LoginActivity", " No data pre login");

        }
    };
}
