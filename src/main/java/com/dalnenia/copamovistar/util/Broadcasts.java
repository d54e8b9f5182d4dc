/*
 * Sends and subscribes to in-process broadcasts through LocalBroadcastManager, so only receivers
 * inside this app see them. Producers call a dispatch method, which builds an Intent whose action
 * is one of the string constants and attaches a payload under a key constant. Consumers register a
 * BroadcastReceiver for the same action and later unregister that same instance.
 */
package com.dalnenia.copamovistar.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.dalnenia.copamovistar.core.models.incidents.NuncheeIncidents;
import com.dalnenia.copamovistar.core.models.user.ListChampionship;

public class Broadcasts {

    /**
     * Senders and receivers match on these strings. The fields are non-final, so both sides use
     * whatever value each field holds at call time.
     */
    public static String GET_INCIDENTS_SUCCESS = "GET_INCIDENTS_SUCCESS";
    public static String GET_INCIDENTS_FAIL = "GET_INCIDENTS_FAIL";
    public static String INCIDENTS_ITEMS = "INCIDENTS_ITEMS";
    public static String CHAMPION_POSITION = "CHAMPION_POSITION";
    public static String ADD_PARENT = "ADD_PARENT";
    public static String REMOVE_PARENT = "REMOVE_PARENT";

    public Broadcasts() {
    }


    /**
     * Each call builds a filter for a single action, so registering one receiver for two actions
     * takes two calls.
     */
    public static void registerSuccess(Context context, BroadcastReceiver success, String action) {
        LocalBroadcastManager.getInstance(context).registerReceiver(success, new IntentFilter(action));

    }

    public static void registerFail(Context context, BroadcastReceiver fail, String action) {
        LocalBroadcastManager.getInstance(context).registerReceiver(fail, new IntentFilter(action));
    }

    /**
     * unregisterReceiver drops the receiver from every action it was registered for, so one call
     * undoes all register calls for that instance.
     */
    public static void unregisterSuccess(Context context, BroadcastReceiver success) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(success);
    }

    public static void unregisterFail(Context context, BroadcastReceiver fail) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(fail);
    }

    /*
     * Dispatch
     */
    public static void dispatchGetIncidentsSuccess(Context context, NuncheeIncidents incidents) {
        // Any exception while building or sending is caught and dropped, so the caller never sees
        // a failure. Receivers read the incidents back under INCIDENTS_ITEMS.
        try {
            Intent intent = new Intent(GET_INCIDENTS_SUCCESS);
            intent.putExtra(INCIDENTS_ITEMS, incidents);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /*
     * Dispatch
     */
    public static void dispatchGetIncidentsFail(Context context) {
        // Carries no extras; receivers only learn that the request failed.
        Intent intent = new Intent(GET_INCIDENTS_FAIL);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }



    /*
     * Dispatch
     */
    public static void dispatchAddParent(Context context, ListChampionship championship) {
        try {
            Intent intent = new Intent(ADD_PARENT);
            // ADD_PARENT and REMOVE_PARENT both carry the championship under the CHAMPION_POSITION
            // key, so a receiver reads either one with the same key.
            intent.putExtra(CHAMPION_POSITION, championship);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
        }
    }


    public static void dispatchRemoveParent(Context context, ListChampionship championship) {
        try {
            Intent intent = new Intent(REMOVE_PARENT);
            intent.putExtra(CHAMPION_POSITION, championship);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

}
