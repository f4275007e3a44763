/*
 * Declares a device admin receiver that overrides no callbacks and keeps every default.
 */
package com.os12.lock.screen.service;

import android.app.admin.DeviceAdminReceiver;

public class ScreenOffAdminReceiver extends DeviceAdminReceiver {
}
