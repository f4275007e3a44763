/*
 * Checks whether the lock permission has been granted and, only if it has, turns the lock screen
 * on. It tells the activity the permission arrived, marks the switch selected, saves the enabled
 * flag and starts the lock service. If notification access is still off, it then opens that
 * settings page; without the permission nothing happens.
 */
package com.os12.lock.screen.activity;

import android.annotation.TargetApi;
import android.os.Build;

import com.os12.lock.screen.module.lock.LockPermissionChecker;
import com.os12.lock.screen.util.AppSettings;
import com.os12.lock.screen.util.AppUtil;

final class PermissionCheckTask implements Runnable {
    final MainOS12LockScreenActivity activity;

    PermissionCheckTask( MainOS12LockScreenActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public final void run() {
        if ( LockPermissionChecker.hasPermission( activity)) {
            MainOS12LockScreenActivity.onPermissionGranted( activity);
            activity.lockScreenSwitchImage.setSelected( true);
            AppSettings.getInstance().setEnableLockScreen( activity.lockScreenEnabled);
            activity.startLockService();
            if (!AppUtil.isNotificationListenerEnabled( activity.getApplication())) {
                activity.openNotificationListenerSettings();
            }
        }
    }
}
