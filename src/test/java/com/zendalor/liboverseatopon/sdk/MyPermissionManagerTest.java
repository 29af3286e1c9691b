/*
 * Checks under Robolectric which permission request the manager makes when it is started with an
 * activity. For each of the three permissions in turn, one test denies just that one and expects a
 * request with code 0 that lists all three in order. Another test grants all three and expects no
 * request. Each case first clears the manager's static field self and builds a new activity, so no
 * state carries over between cases.
 */
package com.zendalor.liboverseatopon.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MyPermissionManagerTest {
    /**
     * The request must list the permissions in this order, because assertArrayEquals compares
     * element by element.
     */
    private static final String[] ALL = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** A new start of the game: no manager left from an earlier one, and a new activity. */
    private static Activity startGame() throws ReflectiveOperationException {
        // Clearing the static field self removes the manager kept from an earlier run before
        // getInstance is called.
        Field self = MyPermissionManager.class.getDeclaredField("self");
        self.setAccessible(true);
        self.set(null, null);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void anyMissingPermissionAsksForAllThreeWithCodeZero() throws ReflectiveOperationException {
        for (String missing : ALL) {
            Activity activity = startGame();
            // Granting all three and then denying one leaves exactly one permission missing, so
            // each loop pass tests a single gap.
            shadowOf(activity.getApplication()).grantPermissions(ALL);
            shadowOf(activity.getApplication()).denyPermissions(missing);
            MyPermissionManager manager = MyPermissionManager.getInstance();
            manager.init(activity);
            // The missing permission's name is the assertion message, so a failure shows which
            // loop case broke.
            assertFalse(missing, manager.hasAllPermission);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(0, request.requestCode);
            assertArrayEquals(ALL, request.requestedPermissions);
        }
    }

    @Test
    public void allGrantedAsksForNothing() throws ReflectiveOperationException {
        Activity activity = startGame();
        shadowOf(activity.getApplication()).grantPermissions(ALL);
        MyPermissionManager manager = MyPermissionManager.getInstance();
        manager.init(activity);
        assertTrue(manager.hasAllPermission);
        // Null means the activity made no permission request at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
