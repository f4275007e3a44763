package com.os12.lock.screen.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationManagerCompat;

import com.lb.library.permission.PermissionRequestBuilder;
import com.lb.library.permission.PermissionUtils;

public final class AppUtil {

    /**
     * Get the software icon.
     *
     * @param packageName The package name of the application.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Stays null when the package is not installed.
        Drawable icon = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            icon = pm.getApplicationIcon(appInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Request permission.
     *
     * @param activity    The <code>Activity</code> that make the request.
     * @param permissions List of permissions
     * @param requestCode The request code.
     * @return True if all permissions are already granted, otherwise false.
     */
    public static boolean requestPermission(Activity activity, String[] permissions, int requestCode) {
        // if All permissions are granted.
        if (PermissionUtils.hasPermissions(activity, permissions)) {
            // Nothing is requested when every permission is already held.
            return true;
        }

        // The dialog parameters come from PopupStyle.
        PermissionRequestBuilder requestBuilder = new PermissionRequestBuilder(activity, requestCode, permissions)
                .setDialogParams(PopupStyle.createStyledPopup(activity));

        // Request permission
        PermissionUtils.requestPermissions(requestBuilder.build());

        // False only means some permission was missing at the time of the call.
        return false;
    }

    /**
     * Whether the application has permission to access the notification.
     *
     * @param context The <code>Context</code> to request status.
     * @return True if the application has permission to access the notification, otherwise False
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        // True only when the enabled listener packages hold this app's own package name.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Get the application name
     *
     * @param context     The <code>Context</code> to request status.
     * @param packageName The package name of the application.
     * @return The <code>String</code>, the application name
     */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Stays null when the package is not found.
        String label = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            label = pm.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Obtain the user ID of the application with the given package.
     *
     * @param context     The <code>Context</code> to request status.
     * @param packageName The package name of the application.
     * @return The uid, otherwise 0
     */
    public static int getAppUid(Context context, String packageName) {
        // Returns 0 when the package is not found.
        int uid = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            uid = appInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }
}
