/*
 * Abstract helper for runtime permissions. A subclass names the permissions in setPermission,
 * checkAndRequestPermissions asks only for those still missing, and checkResult turns the
 * activity's result callback into one yes or no for the stored permissionGrant. The grant passed
 * to the latest check is the one answered, and every result is kept, newest first.
 */
package com.dalnenia.copamovistar.util.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dalnenia.copamovistar.interfaces.permissionGrant;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for the runtime permissions that setPermission lists. The activity must hand its
 * onRequestPermissionsResult to checkResult, which then answers the permissionGrant.
 */
public abstract class PermissionManager {

    /**
     * Request code sent with every request.
     */
    private static final int REQUEST_PERMISSIONS = 225;

    private permissionGrant grant;
    private final List<statusArray> status = new ArrayList<>();

    /**
     * Called on every check; an empty list makes the check true at once.
     */
    public abstract List<String> setPermission();

    /**
     * True when every permission is already granted. Otherwise it asks for the missing ones and
     * returns false; the answer reaches grant through checkResult.
     */
    public boolean checkAndRequestPermissions(Activity activity, permissionGrant grant) {
        // Stored before any early return, so even a check that needs no request replaces the
        // earlier grant.
        this.grant = grant;
        List<String> missing = new ArrayList<>();
        for (String permission : setPermission()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        return false;
    }

    /**
     * Records the user's answer as the first entry of getStatus and tells the permissionGrant
     * whether all were granted. A cancelled request (no results) counts as refused.
     */
    public void checkResult(int requestCode, String[] permissions, int[] grantResults) {
        statusArray answer = new statusArray();
        // Walks the shorter of the two arrays, so entries beyond it in the longer one are dropped.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                answer.granted.add(permissions[i]);
            } else {
                answer.denied.add(permissions[i]);
            }
        }
        status.add(0, answer);
        if (grant != null) {
            // E.g. results GRANTED, DENIED give false; an empty result array gives false even
            // though denied is empty.
            grant.onPermission(grantResults.length > 0 && answer.denied.isEmpty());
        }
    }

    /**
     * Returns the live list itself; entries are only ever added.
     */
    public List<statusArray> getStatus() {
        return status;
    }

    /**
     * One answer, split into granted and denied permission names.
     */
    public static class statusArray {
        public ArrayList<String> granted = new ArrayList<>();
        public ArrayList<String> denied = new ArrayList<>();
    }
}
