/*
 * Hosts a ParentLockView in setup mode and answers its LockCallback events through one switch text
 * that toggles between PIN and pattern. The text's visibility follows the flow: it is shown when
 * no password is saved or after onUnlock, and hidden after onSlideStart. The screen closes on
 * onShowHome or onSlideEnd. usePin starts from the saved type, and every click flips it and pushes
 * it to the view.
 */
package com.os12.lock.screen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.os12.lock.screen.base.BaseActivity;
import com.os12.lock.screen.iphone12.R;
import com.os12.lock.screen.module.lock.LockCallback;
import com.os12.lock.screen.module.lock.ParentLockView;
import com.os12.lock.screen.util.AppSettings;

/**
 * Sets the unlock password through ParentLockView in setup mode: a PIN or a pattern, entered twice.
 * A saved password is asked for first; only then can the type be switched.
 */
public class PasswordActivityOS12LockScreen extends BaseActivity implements LockCallback, View.OnClickListener {
    private ParentLockView lockView;
    private TextView switchText;
    private boolean usePin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        findViewById(R.id.password_back).setOnClickListener(new BackClickListener(this));
        AppSettings.getInstance();
        usePin = AppSettings.isPinOrPattern();
        switchText = (TextView) findViewById(R.id.password_switch);
        // The text offers the other type: usePin true shows the use-pattern label.
        switchText.setText(usePin ? R.string.password_use_pattern : R.string.password_use_pin);
        switchText.setOnClickListener(this);
        // Switching moves the views to new-password entry, so it waits until a saved one is entered.
        switchText.setVisibility(TextUtils.isEmpty(AppSettings.getUnlockPassword()) ? View.VISIBLE : View.INVISIBLE);
        lockView = (ParentLockView) findViewById(R.id.lock_view);
        lockView.setInputEnabled(false);
        lockView.setCallback(this);
    }

    @Override
    public void onClick(View view) {
        // Nothing is saved here; only the local flag, the label and the view change.
        usePin = !usePin;
        switchText.setText(usePin ? R.string.password_use_pattern : R.string.password_use_pin);
        lockView.setUsePin(usePin);
    }

    @Override
    public void onUnlock() {
        // The saved password was entered; a new one of either type may follow.
        switchText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowHome() {
        // Both onShowHome and onSlideEnd close the screen.
        finish();
    }

    @Override
    public void onOpenActivity() {
        // The emergency control is hidden in setup mode.
    }

    @Override
    public void onSlideStart() {
        // The first entry is taken; the confirmation must be of the same type.
        switchText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSlideEnd() {
        finish();
    }
}
