/*
 * Entry screen that waits two seconds and then, through WelcomeHandler, shows the privacy dialog
 * or an interstitial before moving to the splash screen. startSplash clears pending handler
 * messages first, then opens the splash and finishes.
 */
package com.os12.lock.screen.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import com.os12.lock.screen.base.BaseActivity;
import com.os12.lock.screen.iphone12.R;

public class WelcomeActivity extends BaseActivity {
    
    Handler handler;

    public WelcomeActivity() {
        // The handler is created in the constructor on the constructing thread's looper, so it
        // already exists when onCreate posts to it.
        handler = new WelcomeHandler(this, Looper.myLooper());
    }

    static void startSplash(WelcomeActivity activity) {
        activity.handler.removeCallbacksAndMessages(null);
        activity.startActivity(new Intent(activity, SplashockScreenOS12Activity.class));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcome);
        // On Android P and later, content may extend into display cutouts along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
        // If this is not the task root, the activity finishes at once and never schedules the
        // message, so the flow runs only for a fresh task.
        if (!isTaskRoot()) {
            finish();
        } else {
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }
}
