/*
 * Click listener that sends any click to the password screen's onBackPressed, so the tapped view
 * acts like the back key.
 */
package com.os12.lock.screen.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final PasswordActivityOS12LockScreen screen;

    BackClickListener(PasswordActivityOS12LockScreen passwordActivity) {
        screen = passwordActivity;
    }

    @Override
    public final void onClick(View view) {
        screen.onBackPressed();
    }
}
