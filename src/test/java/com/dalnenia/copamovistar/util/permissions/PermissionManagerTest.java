package com.dalnenia.copamovistar.util.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PermissionManager permission = new PermissionManager() {
        @Override
        public List<String> setPermission() {
            return Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    };
    private Boolean answer;

    @Test
    public void theSplashGoesOnOnlyWhenEveryPermissionIsGranted() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        assertFalse(permission.checkAndRequestPermissions(activity, granted -> answer = granted));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);

        permission.checkResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(answer);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, permission.getStatus().get(0).denied.get(0));

        permission.checkResult(asked.requestCode, asked.requestedPermissions, new int[0]);
        assertFalse(answer);

        permission.checkResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(answer);
    }

    @Test
    public void nothingIsAskedWhenAllAreGranted() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);

        assertTrue(permission.checkAndRequestPermissions(activity, granted -> answer = granted));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(answer);
    }
}
