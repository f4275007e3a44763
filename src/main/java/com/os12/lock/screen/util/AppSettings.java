/*
 * Keeps the lock screen settings in a private SharedPreferences file, one key per setting.
 * getInstance builds the single instance lazily from the context held by AppContext. The
 * constructor assigns the static preferences field that every static getter reads, so getInstance
 * must run before any getter. Setters are instance methods that write through one shared Editor
 * and commit each change. Getters are static and return a fixed default when a key has never been
 * written.
 */
package com.os12.lock.screen.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lb.library.AppContext;

/**
 * The global configuration class.
 */
public final class AppSettings {

    /**
     * Preference keys
     */
    private final static String ENABLE_LOCK_SCREEN = "enable_lock_screen";
    /**
     * These strings are the stored key names, so renaming one makes the value saved under the old
     * name unreadable.
     */
    private final static String PASSWORD_UNLOCK = "password_unlock";
    private final static String UNLOCK_PASSWORD = "unlock_password";
    private final static String UNLOCK_PASSWORD_ALT = "unlock_password";
    private final static String FOUR_DIGIT_PASSWORD = "is_4_digit_password";
    private final static String NOTIFICATION_STATUS = "notification_status";
    private final static String RANDOM_WALLPAPER = "random_wallpaper";
    private final static String SOUND = "sound";
    private final static String VIBRATION = "vibration";
    private final static String PIN_STYLE = "pin_style";
    private final static String PATTERN_STYLE = "pattern_style";
    private final static String WALLPAPER = "set_wallpaper";
    private final static String PIN_OR_PATTERN = "pin_or_pattern";
    private final static String TIME_FORMAT = "time_format";
    private final static String SCREEN_DELAY = "screen_delay";

    /**
     * Preferences.
     */
    private static SharedPreferences preferences;
    /**
     * Preference editor.
     */
    private SharedPreferences.Editor editor;
    /**
     * the singleton.
     */
    private static AppSettings instance;

    /**
     * Construct global configuration instances.
     */
    private AppSettings(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; the static field is set here, not
        // at class load.
        preferences = context.getSharedPreferences("LockScreen_Setting", Context.MODE_PRIVATE);
        // One editor is reused by every setter; each put stays pending until the following commit.
        editor = preferences.edit();
    }

    /**
     * @return The AppSettings object, global configuration manager.
     */
    public static AppSettings getInstance() {
        // Created on first call, using the app-wide context rather than an activity.
        if (instance == null) {
            instance = new AppSettings(AppContext.getInstance().getContext());
        }
        return instance;
    }


    /**
     * Set the pin style.
     *
     * @param pinStyle pinStyle.
     */
    public final void setPinStyle(final int pinStyle) {
        editor.putInt(PIN_STYLE, pinStyle);
        // commit writes the change before returning, on the calling thread, and its boolean result
        // is ignored.
        editor.commit();
    }

    /**
     * @return <code>boolean</code>. True if notifications are allowed. False is notifications are not allowed.
     * Default is false.
     */
    public static boolean isNotificationStatus() {
        // Returns false until setNotificationStatus has stored a value.
        return preferences.getBoolean(NOTIFICATION_STATUS, false);
    }

    public final void setUnlockPassword(String value) {
        editor.putString(UNLOCK_PASSWORD, value);
        editor.commit();
    }

    public final void setNotificationStatus(boolean notificationStatus) {
        // putBoolean returns the same editor, so commit can be chained.
        editor.putBoolean(NOTIFICATION_STATUS, notificationStatus).commit();
    }

    /**
     * @return True if the flashlight is on.
     * Default false.
     */
    public static boolean isFlashMode() {
        // Uses a literal key that setFlashMode must match exactly.
        return preferences.getBoolean("flashMode", false);
    }

    /**
     * Sets the style of the pattern.
     */
    public final void setPatternStyle(final int patternStyle) {
        editor.putInt(PATTERN_STYLE, patternStyle);
        editor.commit();
    }

    /**
     * @return True if the password has 4 digits.
     * <p>
     * Default true.
     */
    public static boolean isFourDigitPassword() {
        // Defaults to true, so a fresh install treats the password as four digits.
        return preferences.getBoolean(FOUR_DIGIT_PASSWORD, true);
    }

    /**
     * Saves whether the flashlight is on.
     */
    public final void setFlashMode(final boolean isOn) {
        editor.putBoolean("flashMode", isOn);
        editor.commit();
    }


    /**
     * Saves the alternative unlock password.
     */
    public final void setUnlockPasswordAlt(final String value) {
        editor.putString(UNLOCK_PASSWORD_ALT, value);
        editor.commit();
    }

    public static boolean isEnableLockScreen() {
        // Defaults to false, so the lock screen stays off until it is enabled.
        return preferences.getBoolean(ENABLE_LOCK_SCREEN, false);
    }

    public final void setEnableLockScreen(boolean value) {
        editor.putBoolean(ENABLE_LOCK_SCREEN, value);
        editor.commit();
    }

    public static boolean isRandomWallpaper() {
        return preferences.getBoolean(RANDOM_WALLPAPER, false);
    }

    public final void setRandomWallpaper(boolean value) {
        editor.putBoolean(RANDOM_WALLPAPER, value).commit();
    }

    public static boolean isPasswordUnlock() {
        return preferences.getBoolean(PASSWORD_UNLOCK, false);
    }

    public final void setPasswordUnlock(boolean value) {
        editor.putBoolean(PASSWORD_UNLOCK, value);
        editor.commit();
    }

    public static String getUnlockPassword() {
        return preferences.getString(UNLOCK_PASSWORD, "");
    }

    /**
     * Returns the alternative unlock password.
     */
    public static String getUnlockPasswordAlt() {
        return preferences.getString(UNLOCK_PASSWORD_ALT, "");
    }

    public final void setFourDigitPassword(boolean value) {
        editor.putBoolean(FOUR_DIGIT_PASSWORD, value);
        editor.commit();
    }

    public static boolean isSound() {
        // Sound defaults to on, while vibration defaults to off.
        return preferences.getBoolean(SOUND, true);
    }

    public final void setSound(boolean value) {
        editor.putBoolean(SOUND, value);
        editor.commit();
    }

    public static boolean isVibration() {
        return preferences.getBoolean(VIBRATION, false);
    }

    public final void setVibration(boolean value) {
        editor.putBoolean(VIBRATION, value);
        editor.commit();
    }

    public static String getWallpaper() {
        // The default is a bundled asset URI that must stay equal to the one written by
        // resetWallpaper.
        return preferences.getString(WALLPAPER, "file:///android_asset/skin_img/ambilight/ambilight_01.webp");
    }

    public final void setWallpaper(String value) {
        editor.putString(WALLPAPER, value);
        editor.commit();
    }

    public static int getPinStyle() {
        // Both style getters return 0 when no style has been saved.
        return preferences.getInt(PIN_STYLE, 0);
    }

    public static int getPatternStyle() {
        return preferences.getInt(PATTERN_STYLE, 0);
    }

    public final void resetWallpaper() {
        // Stores the same asset URI that getWallpaper returns as its default.
        editor.putString(WALLPAPER, "file:///android_asset/skin_img/ambilight/ambilight_01.webp");
        editor.commit();
    }

    public static boolean isPinOrPattern() {
        // Defaults to true when never set.
        return preferences.getBoolean(PIN_OR_PATTERN, true);
    }

    public final void setPinOrPattern(boolean value) {
        editor.putBoolean(PIN_OR_PATTERN, value);
        editor.commit();
    }

    public static boolean isTimeFormat() {
        // Defaults to true when never set.
        return preferences.getBoolean(TIME_FORMAT, true);
    }

    public final void setTimeFormat(boolean value) {
        editor.putBoolean(TIME_FORMAT, value);
        editor.commit();
    }

    public static int getScreenDelay() {
        // Defaults to 0; the stored unit is whatever setScreenDelay was given.
        return preferences.getInt(SCREEN_DELAY, 0);
    }

    public final void setScreenDelay(int value) {
        editor.putInt(SCREEN_DELAY, value);
        editor.commit();
    }

}
