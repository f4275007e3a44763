package com.os12.lock.screen.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.os12.lock.screen.module.event.MainThreadBus;
import com.os12.lock.screen.module.event.PhoneCallEvent;
import com.os12.lock.screen.module.lock.LockScreenController;

/**
 * Tracks calls so the lock view is not shown over one and reappears when the call ends.
 */
final class CallStateListener extends PhoneStateListener {
  final LockService service;

  CallStateListener(LockService lockService) {
    this.service = lockService;
  }

  @Override
  public final void onCallStateChanged(int state, String incomingNumber) {
    switch (state) {
      // The lock view is shown only on the change from a call back to idle.
      // Repeated idle reports do nothing.
      case TelephonyManager.CALL_STATE_IDLE:
        if (!this.service.callIdle) {
          LockScreenController.getInstance().show();
        }
        this.service.callIdle = true;
        return;
      // Ringing and off-hook both count as an active call.
      case TelephonyManager.CALL_STATE_RINGING:
      case TelephonyManager.CALL_STATE_OFFHOOK:
        MainThreadBus.getInstance().post(new PhoneCallEvent());
        this.service.callIdle = false;
        return;
      default:
        return;
    }
  }
}
