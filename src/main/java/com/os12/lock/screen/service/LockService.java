/*
 * Keeps the replacement lock screen running as a long-lived service: it disables the system
 * keyguard, watches screen, clock and call events, and follows the torch. onCreate disables the
 * keyguard, registers the torch callback and the battery, signal and Wi-Fi listeners, and on Oreo
 * and later enters the foreground with a silent, secret notification. onStartCommand adds the call
 * listener and, while the lock screen setting is on, the ScreenReceiver; otherwise it stops itself
 * and re-enables the keyguard. callIdle, keyguardLock and keyguardReenabled are package fields
 * shared with CallStateListener and ScreenReceiver, and onDestroy undoes each registration.
 */
package com.os12.lock.screen.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lb.library.AppContext;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.battery.BatteryListener;
import com.os12.lock.screen.module.battery.BatteryMonitor;
import com.os12.lock.screen.module.battery.BatteryState;
import com.os12.lock.screen.module.lock.LockScreenController;
import com.os12.lock.screen.module.signal.SignalListener;
import com.os12.lock.screen.module.signal.SignalManager;
import com.os12.lock.screen.module.signal.SignalState;
import com.os12.lock.screen.module.wifi.WifiListener;
import com.os12.lock.screen.module.wifi.WifiMonitor;
import com.os12.lock.screen.module.wifi.WifiState;
import com.os12.lock.screen.util.AppSettings;

public class LockService extends Service implements BatteryListener, SignalListener, WifiListener {
  /**
   * True while no call is active; CallStateListener changes it, and ScreenReceiver shows the lock
   * view on screen-off only while it is true.
   */
  boolean callIdle = true;
  private KeyguardManager keyguardManager;
  /**
   * Package-visible so ScreenReceiver can disable the keyguard again after onStartCommand
   * re-enabled it.
   */
  KeyguardManager.KeyguardLock keyguardLock;
  /**
   * Set to true only in onStartCommand, when the system keyguard is re-enabled; nothing here sets
   * it back to false.
   */
  boolean keyguardReenabled = false;
  private ScreenReceiver screenReceiver;
  private TorchCallbackListener torchCallback;
  private CameraManager cameraManager;
  private CallStateListener callStateListener;

  @Override
  public final void onBatteryChanged(BatteryState batteryState) {
  }

  /**
   * The service is only started, never bound, so binding yields null.
   */
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    LockScreenController.getInstance();
    keyguardManager = (KeyguardManager) getSystemService("keyguard");
    if (keyguardManager != null) {
      // disableKeyguard hides the system lock screen while this service runs, so the app's own
      // view acts as the lock.
      keyguardLock = keyguardManager.newKeyguardLock("my_lockscreen");
      keyguardLock.disableKeyguard();
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      torchCallback = new TorchCallbackListener(this);
      cameraManager = (CameraManager) getSystemService("camera");
      if (cameraManager != null) {
        cameraManager.registerTorchCallback(torchCallback, null);
      }
    }
    BatteryMonitor.getInstance().addListener(this);
    SignalManager.getInstance().addListener(this);
    WifiMonitor.getInstance().addListener(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
      if (notificationManager != null) {
        // The channel id must match the builder's "LOCK_SCREEN"; sound, vibration, lights and
        // badge are off and lock-screen visibility is secret, so the foreground notice stays
        // quiet.
        NotificationChannel notificationChannel = new NotificationChannel("LOCK_SCREEN", "LOCK_SCREEN_NAME", NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationChannel.setSound(null, null);
        notificationChannel.enableVibration(false);
        notificationChannel.enableLights(false);
        notificationChannel.setLightColor(0);
        notificationChannel.setShowBadge(false);
        notificationManager.createNotificationChannel(notificationChannel);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getInstance().getContext(), "LOCK_SCREEN");
        builder.setContentTitle(getString(R.string.lock_server_notification_title));
        builder.setContentText(getString(R.string.lock_server_notification_Text));
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setOngoing(true);
        notificationManager.notify(1, builder.build());
        // notify and startForeground use the same id 1, so both refer to one notification; from
        // Oreo a service started with startForegroundService must call startForeground soon after.
        startForeground(1, builder.build());
      }
    }
  }

  @Override
  public void onDestroy() {
    // Undoes the registrations made in onCreate and onStartCommand, with null checks for those
    // that may never have been made.
    super.onDestroy();
    if (screenReceiver != null) {
      unregisterReceiver(screenReceiver);
      screenReceiver = null;
    }
    BatteryMonitor.getInstance().removeListener(this);
    SignalManager.getInstance().removeListener(this);
    WifiMonitor.getInstance().removeListener(this);
    if (callStateListener != null) {
      ((TelephonyManager) getSystemService("phone")).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
      callStateListener = null;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cameraManager != null && torchCallback != null) {
      cameraManager.unregisterTorchCallback(torchCallback);
      torchCallback = null;
      cameraManager = null;
    }
    LockScreenController.getInstance().destroy();
  }

  @Override
  public final void onSignalChanged(SignalState signalState) {
  }

  @Override
  public final void onSignalChanged(WifiState wifiState) {
  }

  /**
   * Runs on every start; the null checks make repeated starts add the call listener and screen
   * receiver only once. START_STICKY asks the system to recreate the service after it is killed.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // One listener serves every start command; onDestroy removes it.
    TelephonyManager tm = (TelephonyManager) getSystemService("phone");
    if (tm != null && callStateListener == null) {
      callStateListener = new CallStateListener(this);
      tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
    if (AppSettings.getInstance().isEnableLockScreen()) {
      if (screenReceiver == null) {
        screenReceiver = new ScreenReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        // TIME_TICK arrives once a minute and reaches only receivers registered in code, which is
        // why it is registered here and not in the manifest.
        intentFilter.addAction("android.intent.action.TIME_TICK");
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        registerReceiver(screenReceiver, intentFilter);
      }
    } else {
      // With the lock screen off, the service asks to stop and hands locking back to the system
      // keyguard; keyguardReenabled lets ScreenReceiver disable it again on a later screen-off.
      stopSelf();
      if (keyguardLock == null) {
        keyguardLock = keyguardManager.newKeyguardLock("my_lockscreen");
      }
      keyguardLock.reenableKeyguard();
      this.keyguardReenabled = true;
    }
    return START_STICKY;
  }

  /**
   * From Oreo a start from the background needs startForegroundService, matched by startForeground
   * in onCreate. Exceptions, such as the system refusing the start, are printed and swallowed.
   */
  public static void startLockService(Context context) {
    try {
      Intent intent = new Intent(context, LockService.class);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(intent);
      } else {
        context.startService(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
