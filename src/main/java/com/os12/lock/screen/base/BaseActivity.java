/*
 * Common base of the screens. onCreate asks for a window with no title, and subclasses call
 * applyStatusBarColor after setting their layout. The two PermissionUtils callbacks are empty, so
 * a screen that needs the answer overrides them.
 */
package com.os12.lock.screen.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.lb.library.permission.PermissionUtils;
import com.os12.lock.screen.iphone12.R;

import java.util.List;

/**
 * Base of the app's screens. The window has no action bar of its own, so a screen's
 * CustomToolbarLayout can set its Toolbar as the support action bar.
 */
public class BaseActivity extends AppCompatActivity implements PermissionUtils.PermissionCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside super.onCreate, so the feature is requested before a subclass reaches
        // setContentView; it must come before that call.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Called right after setContentView: gives the status bar the toolbar's dark colour.
     */
    protected void applyStatusBarColor() {
        // Below Lollipop the status bar colour cannot be set, so nothing changes there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag is cleared and the bar-background flag added because
            // setStatusBarColor takes effect only in that state.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    /**
     * PermissionUtils reports here once a runtime permission request has been answered.
     */
    @Override
    public void onPermissionRequestResult(int requestCode, List requestPermissions) {
    }

    /**
     * Reached when a requested permission stays refused.
     */
    @Override
    public void onPermissionDenied(int requestCode, List requestPermissions) {
    }
}
