package com.os12.lock.screen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.os12.lock.screen.module.lock.LockPermissionChecker;
import com.os12.lock.screen.util.AppSettings;

/**
 * Registered for BOOT_COMPLETED: brings the lock screen back after a reboot when it was saved on.
 */
public class BootReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (AppSettings.getInstance().isEnableLockScreen() && LockPermissionChecker.hasPermission(context)) {
      LockService.startLockService(context);
    }
  }

}
