/*
 * Follows the camera torch for LockService: each torch change locks or unlocks sliding on the lock
 * view and saves the torch state as the flash mode, so both stay in step with the torch even when
 * another app switches it.
 */
package com.os12.lock.screen.service;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.os12.lock.screen.module.lock.LockScreenController;
import com.os12.lock.screen.util.AppSettings;

@TargetApi(Build.VERSION_CODES.M)
final class TorchCallbackListener extends CameraManager.TorchCallback {
  final LockService service;

  TorchCallbackListener(LockService lockService) {
    this.service = lockService;
  }

  @Override
  public final void onTorchModeChanged(String cameraId, boolean enabled) {
    super.onTorchModeChanged(cameraId, enabled);
    LockScreenController.getInstance().setSlideLocked(enabled);
    AppSettings.getInstance().setFlashMode(enabled);
  }

  @Override
  public final void onTorchModeUnavailable(String cameraId) {
    super.onTorchModeUnavailable(cameraId);
  }
}
