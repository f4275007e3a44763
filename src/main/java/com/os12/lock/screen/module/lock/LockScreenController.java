/*
 * Shows the lock screen as a full-screen, portrait system overlay window and runs the unlock flow.
 * On construction the singleton subscribes to the main-thread bus and registers with the battery,
 * signal and Wi-Fi monitors, but it updates its status icons only once show has created the views.
 * show inflates and adds the window, which holds a slide home page and a hidden password page. A
 * slide-out, or a bus event for the camera, a notification or notification settings, records a
 * pending action and calls handleUnlock; that method either shows the password page or goes
 * straight to performPendingAction. performPendingAction launches the target, may vibrate, and
 * hides the window either at once or when the unlock sound ends, and destroy undoes the
 * registrations.
 */
package com.os12.lock.screen.module.lock;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.os12.lock.screen.iphone12.R;

import com.squareup.otto.Subscribe;
import com.lb.library.AppContext;
import com.lb.library.ScreenMetrics;
import com.lb.library.permission.PermissionUtils;
import com.os12.lock.screen.activity.ActivitySkinOS12LockScreen;
import com.os12.lock.screen.activity.LockActivity;
import com.os12.lock.screen.entity.AppInformation;
import com.os12.lock.screen.entity.NotificationInfo;
import com.os12.lock.screen.module.battery.BatteryListener;
import com.os12.lock.screen.module.battery.BatteryMonitor;
import com.os12.lock.screen.module.battery.BatteryState;
import com.os12.lock.screen.module.image.AmbilightLoader;
import com.os12.lock.screen.module.event.AppInfoHolder;
import com.os12.lock.screen.module.event.FinishLockEvent;
import com.os12.lock.screen.module.event.LabelHolder;
import com.os12.lock.screen.module.event.MainThreadBus;
import com.os12.lock.screen.module.event.NotificationRecord;
import com.os12.lock.screen.module.event.OpenCameraEvent;
import com.os12.lock.screen.module.event.RandomSkinEvent;
import com.os12.lock.screen.module.signal.SignalListener;
import com.os12.lock.screen.module.signal.SignalManager;
import com.os12.lock.screen.module.signal.SignalState;
import com.os12.lock.screen.module.skin.SkinRepository;
import com.os12.lock.screen.module.wifi.WifiListener;
import com.os12.lock.screen.module.wifi.WifiMonitor;
import com.os12.lock.screen.module.wifi.WifiState;
import com.os12.lock.screen.util.AppSettings;
import com.os12.lock.screen.util.AppUtil;
import com.os12.lock.screen.view.ScaleListener;
import com.os12.lock.screen.view.SlideLayout;

/**
 * 锁屏窗口控制器
 */
public class LockScreenController implements BatteryListener, SignalListener, WifiListener, LockCallback, ScaleListener {

    /**
     * Lazily created singleton. It is volatile for the double-checked locking in getInstance, and
     * destroy clears it so the next getInstance builds a fresh controller.
     */
    private static volatile LockScreenController instance;
    private Context context;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams;
    /**
     * True while rootView is attached to the window manager. show uses it to reuse the existing
     * window instead of adding a second one, and hide resets it.
     */
    private Boolean added = false;

    private AppCompatImageView wallpaperView;
    /**
     * A darkened copy of the wallpaper drawn over it. Its alpha is 0 on the home page and 1 on the
     * password page, and it follows the slide progress in between.
     */
    private AppCompatImageView blurView;
    private AppCompatImageView signalIcon;
    private AppCompatImageView wlanIcon;
    private AppCompatImageView batteryIcon;
    private TextView batteryText;
    private SlideLayout slideLayout;
    private ParentLockView lockView;
    /**
     * Pending actions to run after unlock. performPendingAction acts on at most one of them,
     * checking them in this order: notification, then settings package, then camera.
     */
    private AppInformation pendingNotification;
    private String pendingSettingPackage;
    private boolean pendingCamera;

    /**
     * Display size in pixels from initLayoutParams, preferring the real size over display metrics.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Page ids for showPage. homePage keeps its default of 0 and lockPage is 1; any value other
     * than homePage shows the password page.
     */
    static int homePage;
    private static int lockPage = 1;

    /**
     * Set when the window is added, and cleared when an unlock finishes, either here or in
     * LockCompletionListener.
     */
    boolean busy;

    /**
     * Inflated window root. It is package-private so LockFocusRunnable can focus it, and hide sets
     * it to null.
     */
    View rootView;

    /**
     * Unlock sound, created only if sound is on when the controller is built, so later code must
     * allow for it being null.
     */
    private MediaPlayer player;

    /**
     * Registered for ACTION_CLOSE_SYSTEM_DIALOGS in the constructor and unregistered in destroy.
     */
    private BroadcastReceiver closeDialogReceiver = new CloseDialogReceiver(this);

    /**
     * Switches between the slide home page and the password page. Going home also resets the lock
     * view's tips and clears every pending action. So a camera or notification request made before
     * the password was entered is dropped when the user backs out with Back or onShowHome.
     */
    final void showPage(int page) {
        //展示主页
        if (page == homePage) {
            slideLayout.setVisibility(View.VISIBLE);
            lockView.reset();
            lockView.setVisibility(View.GONE);
            //隐藏背景图片
            blurView.setAlpha(0F);
            //清理待开启事件
            pendingNotification = null;
            pendingSettingPackage = null;
            pendingCamera = false;
        } else {
            //隐藏滑动视图
            slideLayout.setVisibility(View.GONE);
            //显示锁密码视图
            lockView.setVisibility(View.VISIBLE);
            //显示背景图片
            blurView.setAlpha(1F);
        }
    }

    /**
     * Runs once per singleton. Every listener added here is removed again in destroy. The sound
     * player exists only if sound was enabled at this moment, because it is created nowhere else.
     */
    private LockScreenController() {
        context = AppContext.getInstance().getContext();
        MainThreadBus.getInstance().register(this);
        BatteryMonitor.getInstance().addListener(this);
        SignalManager.getInstance().addListener(this);
        WifiMonitor.getInstance().addListener(this);
        initLayoutParams();
        if (AppSettings.getInstance().isSound()) {
            player = MediaPlayer.create(context, R.raw.unlock);
            player.setOnCompletionListener(new LockCompletionListener(this));
        }
        context.registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Double-checked lazy init. The unsynchronized first check avoids locking once the instance
     * exists, and the second check inside the lock stops two threads from both constructing it.
     */
    public static LockScreenController getInstance() {
        if (instance == null) {
            synchronized (LockScreenController.class) {
                if (instance == null) {
                    instance = new LockScreenController();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the overlay window parameters. getRealSize (API 17+) includes the system bar areas;
     * display metrics are used only as a fallback. Width takes the shorter side and height the
     * longer one, so the window is always portrait-shaped. For example, a real size of 2340 by
     * 1080 read in landscape still gives width 1080 and height 2340, which matches the forced
     * portrait orientation.
     */
    private void initLayoutParams() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && windowManager != null) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        }
        layoutParams = new WindowManager.LayoutParams();
        // The window type depends on the release, because TYPE_APPLICATION_OVERLAY exists only
        // from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Hides the status and navigation bars and lays content out beneath them. The
        // hide-navigation flag is added from API 18 and the immersive flag from API 19.
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            layoutParams.systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        // This fallback is also taken when the window manager was null.
        if (screenWidth <= 0 || screenHeight <= 0) {
            //Android API 17以下或者配置错误
            screenWidth = ScreenMetrics.getDisplayMetrics(context).widthPixels;
            screenHeight = ScreenMetrics.getDisplayMetrics(context).heightPixels;
        }
        layoutParams.width = Math.min(screenWidth, screenHeight);
        layoutParams.height = Math.max(screenWidth, screenHeight);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.gravity = Gravity.TOP;
        // On API 28 and later the window may extend into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /**
     * Loads the current wallpaper into both image views, and does nothing until show has inflated
     * them. The path comes from a random skin or from the saved setting. An empty path falls back
     * to the bundled default. So does a non-asset path when the storage permission is missing, and
     * in that case the default is also written back to the settings.
     */
    private void updateWallpaper() {
        if (wallpaperView != null && blurView != null) {
            String wallpaper;
            if (AppSettings.getInstance().isRandomWallpaper()) {
                wallpaper = SkinRepository.pickRandomSkin(context).path;
            } else {
                wallpaper = AppSettings.getInstance().getWallpaper();
            }
            if (TextUtils.isEmpty(wallpaper)) {
                wallpaper = "file:///android_asset/skin_img/ambilight/ambilight_01.webp";
            } else if (!wallpaper.contains("android_asset")) {
                if (!PermissionUtils.hasPermissions(context, ActivitySkinOS12LockScreen.storagePermissions)) {
                    wallpaper = "file:///android_asset/skin_img/ambilight/ambilight_01.webp";
                    //没有授权就恢复默认壁纸
                    AppSettings.getInstance().setWallpaper(wallpaper);
                }
            }
            AmbilightLoader.loadAmbilight(context, wallpaper, ScreenMetrics.getDisplayMetrics(context).widthPixels, ScreenMetrics.getDisplayMetrics(context).heightPixels, wallpaperView, blurView);
        }
    }

    /**
     * Completes an unlock: it runs at most one pending action, then gives feedback and ends the
     * lock. Each branch clears only its own pending field. Each launch is wrapped in a try block,
     * so a failure still reaches the vibration and finish steps below.
     */
    private void performPendingAction() {
        try {
            if (pendingNotification != null) {
                // Only the first notification in the app's list is opened. An empty list throws,
                // and the outer catch swallows it, skipping straight to the finish steps.
                NotificationInfo notification = pendingNotification.getNotifications().get(0);
                PendingIntent pendingIntent = notification.getPendingIntent();

                // The notification's PendingIntent is preferred. The stored intent URI is the
                // fallback, parsed and started as a new task, with parse or start errors ignored.
                if (pendingIntent != null) {
                    pendingIntent.send();
                } else {
                    String uri = notification.getIntentUri();
                    if (!TextUtils.isEmpty(uri)) {
                        try {
                            Intent intent = Intent.parseUri(uri, 0);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                }
                MainThreadBus.getInstance().post(new NotificationRecord(1, pendingNotification.getPackageName(), notification));
                pendingNotification = null;

            } else if (!TextUtils.isEmpty(pendingSettingPackage)) {
                // Tries up to three ways to open settings for the package, stopping at the first
                // that starts without throwing. First, the per-app notification settings with the
                // standard extras on API 26+. Second, the app details page on API 19+. Third, the
                // notification settings action with app_package and app_uid extras on API 21+.
                String packageName = pendingSettingPackage;
                boolean success = false;

                if (!success && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, AppUtil.getAppUid(context, packageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        success = true;
                    } catch (Exception e) {
                    }
                }

                if (!success && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + packageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        success = true;
                    } catch (Exception e) {
                    }
                }

                if (!success && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", packageName);
                        intent.putExtra("app_uid", AppUtil.getAppUid(context, packageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        //最终未成功处理
                    }
                }

                // Cleared whether or not any attempt worked.
                pendingSettingPackage = null;
            } else if (pendingCamera) {
                try {
                    // Opens the still-image camera as a new task; any failure to start it is
                    // ignored.
                    Intent cameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(cameraIntent);
                } catch (Exception e) {
                }
                pendingCamera = false;
            }
        } catch (Exception e) {
        }
        // Feedback and finishing run even when there was no pending action or it failed. The
        // vibration lasts 500 ms.
        if (AppSettings.getInstance().isVibration()) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(500l);
            }
        }
        // With sound, finishing waits for the clip: LockCompletionListener then hides the window,
        // posts FinishLockEvent and clears busy. Without sound, or when no player was created, the
        // same three steps run here at once.
        if (AppSettings.getInstance().isSound() && player != null) {
            player.start();
        } else {
            hide();
            // This controller's own finishLock also receives the event; its hide call then finds
            // added false and only clears rootView.
            MainThreadBus.getInstance().post(new FinishLockEvent());
            busy = false;
        }
    }

    /**
     * The password page is shown only when password unlock is on and at least one of the two
     * stored passwords is non-empty; otherwise the pending action runs right away. With a
     * password, the lock view later reports success through onUnlock, which runs the same
     * performPendingAction.
     */
    private void handleUnlock() {
        try {
            //有密码展示密码输入界面
            boolean needPassword = false;
            if (AppSettings.getInstance().isPasswordUnlock()) {
                needPassword = !TextUtils.isEmpty(AppSettings.getInstance().getUnlockPassword()) || !TextUtils.isEmpty(AppSettings.getInstance().getUnlockPasswordAlt());
            }
            if (needPassword) {
                showPage(lockPage);
            } else {
                performPendingAction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades the blur against the slide progress the slide layout reports. For example, distance 0
     * gives alpha 1 and distance 0.25 gives alpha 0.75.
     */
    @Override
    public final void onContentAlphaChanged(float distance) {
        if (blurView != null) {
            blurView.setAlpha(1.0f - distance);
        }
    }

    /**
     * Shows the level as a formatted percent and picks the matching icon. The check on batteryIcon
     * also covers batteryText, since show assigns both together.
     */
    @Override
    public final void onBatteryChanged(BatteryState state) {
        if (batteryIcon != null) {
            batteryText.setText(context.getString(R.string.precent_format, state.getLevel()));
            batteryIcon.setImageResource(BatteryMonitor.getBatteryIcon(state));
        }
    }

    @Override
    public final void onSignalChanged(SignalState state) {
        if (signalIcon != null) {
            signalIcon.setImageResource(SignalManager.getSignalIcon(state));
        }
    }

    /**
     * The Wi-Fi icon appears, with its level, only when the state is connected; a null or
     * disconnected state hides it.
     */
    @Override
    public final void onSignalChanged(WifiState state) {
        if (wlanIcon != null) {
            if (state != null && state.isConnected()) {
                wlanIcon.setVisibility(View.VISIBLE);
                wlanIcon.setImageResource(WifiMonitor.getWifiIcon(state));
            } else {
                wlanIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes the torch state to the slide layout; it is ignored before show.
     */
    public final void setSlideLocked(boolean locked) {
        if (slideLayout != null) {
            slideLayout.setTorchState(locked);
        }
    }

    /**
     * If the window is already added, only returns to the home page. Otherwise it inflates the
     * layout, wires the views and listeners, and fills the icons and wallpaper. It then marks the
     * controller busy and added, and adds the overlay.
     */
    public final void show() {
        if (added) {
            if (lockView != null) {
                showPage(homePage);
            }
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.activity_lock, null);
            rootView.setOnKeyListener(new LockKeyListener(this));

            wallpaperView = rootView.findViewById(R.id.wallpaper);
            wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            blurView = rootView.findViewById(R.id.blur_wallpaper);
            // A black filter at alpha 0x80 (about 50%), drawn with SRC_ATOP, darkens only the
            // image's own pixels. The view starts transparent to match the home page.
            blurView.setColorFilter(Color.argb(0x80, 0x00, 0x00, 0x00), PorterDuff.Mode.SRC_ATOP);
            blurView.setAlpha(0F);

            signalIcon = rootView.findViewById(R.id.signal_icon);
            wlanIcon = rootView.findViewById(R.id.wlan_icon);
            batteryIcon = rootView.findViewById(R.id.battery_icon);
            batteryText = rootView.findViewById(R.id.battery_text);

            slideLayout = rootView.findViewById(R.id.slide_layout);
            slideLayout.setScaleListener(this);

            lockView = rootView.findViewById(R.id.lock_view);
            lockView.setInputEnabled(true);
            lockView.setCallback(this);

            // Pushes the monitors' current states through the same callbacks they use, so the
            // icons are correct before the first change arrives.
            onBatteryChanged(BatteryMonitor.getInstance().getState());
            onSignalChanged(SignalManager.getInstance().getState());
            onSignalChanged(WifiMonitor.getInstance().getState());

            updateWallpaper();

            busy = true;
            added = true;
            if (windowManager == null) {
                //异常处理
                initLayoutParams();
            }
            windowManager.addView(rootView, layoutParams);
            // Focus is requested in a posted runnable, after addView has attached the view.
            rootView.post(new LockFocusRunnable(this));
        }
    }

    /**
     * Removes the window immediately if it is attached. rootView is cleared either way, so the
     * next show inflates a fresh layout.
     */
    public final void hide() {
        if (added && rootView != null) {
            windowManager.removeViewImmediate(rootView);
            added = false;
        }
        rootView = null;
    }

    @Override
    public final void onOpenActivity() {
        LockActivity.startEmergencyLock(context);
    }

    @Override
    public final void onShowHome() {
        showPage(homePage);
    }

    @Override
    public final void onUnlock() {
        performPendingAction();
    }

    /**
     * Bus subscriber, which also receives the FinishLockEvent this controller posts itself.
     */
    @Subscribe
    public void finishLock(FinishLockEvent event) {
        hide();
    }

    @Override
    public final void onSlideStart() {
    }

    @Override
    public final void onSlideEnd() {
    }

    /**
     * Undoes the constructor's bus, monitor and receiver registrations and releases the sound
     * player. It also clears the singleton, so getInstance then builds a new controller.
     */
    public final void destroy() {
        MainThreadBus.getInstance().unregister(this);
        BatteryMonitor.getInstance().removeListener(this);
        SignalManager.getInstance().removeListener(this);
        WifiMonitor.getInstance().removeListener(this);
        if (player != null) {
            player.release();
        }
        // Unregistering a receiver that is not registered throws; the exception is ignored.
        try {
            context.unregisterReceiver(closeDialogReceiver);
        } catch (Exception e) {
        }
        windowManager = null;
        context = null;
        instance = null;
    }

    /**
     * A slide-out from the home page starts the unlock with no pending action, or with whatever a
     * bus event stored earlier.
     */
    @Override
    public final void onSlideOut() {
        handleUnlock();
    }

    /**
     * Each of these bus handlers stores its target and then takes the same unlock path. So a
     * camera, notification or settings request first asks for the password when one is set.
     */
    @Subscribe
    public void openCamera(OpenCameraEvent event) {
        pendingCamera = true;
        handleUnlock();
    }

    @Subscribe
    public void openNotification(AppInfoHolder event) {
        pendingNotification = event.getAppInfo();
        handleUnlock();
    }

    @Subscribe
    public void openNotificationSetting(LabelHolder event) {
        pendingSettingPackage = event.getPackageName();
        handleUnlock();
    }

    /**
     * Reloads the wallpaper, which picks a new random skin when random wallpaper is on.
     */
    @Subscribe
    public void randomSkin(RandomSkinEvent event) {
        updateWallpaper();
    }
}
