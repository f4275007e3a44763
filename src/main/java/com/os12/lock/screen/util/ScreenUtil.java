/*
 * Reads the status bar height in pixels by reflecting on the platform's internal dimension
 * resource class, and returns 0 if any step throws.
 */
package com.os12.lock.screen.util;

import android.content.Context;
import android.util.Log;

/**
 * Screen tool.
 */
public final class ScreenUtil {

    /**
     * Get the height of the status bar.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // The internal class is looked up by name because it is not in the public API.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The field value is converted to text and parsed into a resource id, which is then
            // resolved to pixels for this context.
            int dimenId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            result = context.getResources().getDimensionPixelSize(dimenId);
        } catch (Exception e) {
            Log.e("ScreenUtil", "get status bar height fail");
            e.printStackTrace();
        }
        // 0 means the lookup failed and no height is known.
        return result;

    }

}
