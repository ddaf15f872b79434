package com.evberia.lite.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    @Test
    public void requestGoesOutWithCode866AndItsResultReachesTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Boolean[] granted = {null};
        PermissionManager.getInstance().requestPermissions(activity,
                new PermissionRequest(new String[]{Manifest.permission.CALL_PHONE}, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onResult(boolean g) {
                        granted[0] = g;
                    }
                }));

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(866, asked.requestCode);
        PermissionManager.getInstance().onRequestPermissionsResult(asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted[0]);

        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, PermissionManager.createOverlayPermissionIntent().getAction());
    }
}
