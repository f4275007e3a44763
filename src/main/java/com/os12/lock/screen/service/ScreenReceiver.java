/*
 * Reacts to the screen and clock broadcasts that LockService registers it for. On screen-off it
 * disables the keyguard again if onStartCommand had re-enabled it, and shows the lock view when no
 * call is active and the setting is on. It then posts RandomSkinEvent and InitLockViewEvent; the
 * latter makes LockNotificationService rebuild its list. Each TIME_TICK posts a TimeUpdateEvent.
 */
package com.os12.lock.screen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.os12.lock.screen.module.event.InitLockViewEvent;
import com.os12.lock.screen.module.event.MainThreadBus;
import com.os12.lock.screen.module.event.RandomSkinEvent;
import com.os12.lock.screen.module.event.TimeUpdateEvent;
import com.os12.lock.screen.module.lock.LockScreenController;
import com.os12.lock.screen.util.AppSettings;

final class ScreenReceiver extends BroadcastReceiver {
  final LockService service;

  ScreenReceiver(LockService lockService) {
    this.service = lockService;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("android.intent.action.SCREEN_OFF".equals(action)) {
      if (this.service.keyguardReenabled) {
        this.service.keyguardLock.disableKeyguard();
      }
      if (this.service.callIdle) {
        if (AppSettings.getInstance().isEnableLockScreen()) {
          LockScreenController.getInstance().show();
        }
      }
      MainThreadBus.getInstance().post(new RandomSkinEvent());
      MainThreadBus.getInstance().post(new InitLockViewEvent());
      return;
    }
    if ("android.intent.action.TIME_TICK".equals(action)) {
      MainThreadBus.getInstance().post(new TimeUpdateEvent());
    }
  }
}
