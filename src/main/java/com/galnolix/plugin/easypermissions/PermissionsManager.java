/*
 * Checks and requests the SDK's runtime permissions as one group. The request uses the code
 * SDK007007Impl.perRequestCode, so the activity can tell this result apart in
 * onRequestPermissionsResult.
 */
package com.galnolix.plugin.easypermissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.galnolix.plugin.core.api.SDK007007Impl;

/**
 * The runtime permissions the SDK asks for at init: storage, for downloaded files.
 */
public class PermissionsManager {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean hasPermissions(Activity activity) {
        for (String permission : PERMISSIONS) {
            // A single permission that has not been granted makes the whole check false.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity) {
        // Asks for the whole array at once; the result arrives later through the activity.
        activity.requestPermissions(PERMISSIONS, SDK007007Impl.perRequestCode);
    }
}
