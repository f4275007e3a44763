// Stand-in for the maker's utility library class com.lb.library.DebugLog (not served):
// debug flags and a log call that writes only while enabled.
package com.lb.library;

import android.util.Log;

public final class DebugLog {
    public static boolean DEBUG = false;
    public static boolean enabled = false;

    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
