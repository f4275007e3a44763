// Stand-in for the maker's utility library class com.lb.library.AppContext (not served):
// hands out the running application's context.
package com.lb.library;

import android.app.ActivityThread;
import android.content.Context;

public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /** The current process's Application; asked each time so a new Application is never missed. */
    public Context getContext() {
        return ActivityThread.currentApplication();
    }
}
