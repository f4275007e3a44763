/*
 * hasPermission answers from Settings.canDrawOverlays on API 23 and up and returns true below it.
 * requestPermission opens the system grant screen for this package. Callers check first and
 * request only when the check fails.
 */
package com.os12.lock.screen.module.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The lock screen is a window over other apps: from API 23 that needs the overlay permission.
 */
public final class LockPermissionChecker {

    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * Opens the system screen that grants this app the overlay permission; the answer comes back
     * through onActivityResult with requestCode.
     */
    public static void requestPermission(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        // If no activity handles the action the start throws; the failure is printed and the
        // caller never gets a result.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
