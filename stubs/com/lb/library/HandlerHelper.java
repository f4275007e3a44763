// Stand-in for the maker's utility library class com.lb.library.HandlerHelper (not served):
// posts work to the main thread.
package com.lb.library;

import android.os.Handler;
import android.os.Looper;

public final class HandlerHelper {
    private static final HandlerHelper INSTANCE = new HandlerHelper();

    public static HandlerHelper getInstance() {
        return INSTANCE;
    }

    public boolean post(Runnable runnable) {
        return new Handler(Looper.getMainLooper()).post(runnable);
    }
}
