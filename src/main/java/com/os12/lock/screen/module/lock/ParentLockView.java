/*
 * Holds both a PIN view and a pattern view and shows exactly one of them, chosen by the
 * PIN-or-pattern setting read at construction. The public methods reset tips, set the LockCallback
 * and set the input mode on both children, each with a null check, so the hidden child stays
 * configured too. setUsePin switches the visible child at run time.
 */
package com.os12.lock.screen.module.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.lock.pattern.PatternLockView;
import com.os12.lock.screen.module.lock.pin.PinLockView;
import com.os12.lock.screen.util.AppSettings;

public class ParentLockView extends LinearLayout {

    private boolean usePin;
    private PinLockView pinView;
    private PatternLockView patternView;

    public ParentLockView(Context context) {
        this(context, null);
    }

    public ParentLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_parent_lock_view, this);
        usePin = AppSettings.getInstance().isPinOrPattern();
        pinView = findViewById(R.id.pin_lock_view);
        patternView = findViewById(R.id.pattern_lock_view);
        updateVisibility();
    }

    /**
     * usePin true shows the PIN view and hides the pattern view; false does the reverse.
     */
    private void updateVisibility() {
        pinView.setVisibility(usePin ? VISIBLE : GONE);
        patternView.setVisibility(usePin ? GONE : VISIBLE);
    }

    public final void reset() {
        if (pinView != null) {
            pinView.resetTip();
        }
        if (patternView != null) {
            patternView.refreshTip();
        }
    }

    public final void setCallback(LockCallback callback) {
        if (pinView != null) {
            pinView.setListener(callback);
        }
        if (patternView != null) {
            patternView.setCallback(callback);
        }
    }

    public final void setInputEnabled(boolean enabled) {
        if (pinView != null) {
            pinView.setup(enabled);
        }
        if (patternView != null) {
            patternView.setVerifyMode(enabled);
        }
    }

    /**
     * After switching, only the newly visible child is touched. The PIN view switches to
     * new-password entry, or the pattern view shows its first prompt.
     */
    public final void setUsePin(boolean pin) {
        usePin = pin;
        updateVisibility();
        if (pinView != null && usePin) {
            pinView.switchToNewPassword();
        }
        if (patternView != null && !usePin) {
            patternView.showInitialPrompt();
        }
    }
}
