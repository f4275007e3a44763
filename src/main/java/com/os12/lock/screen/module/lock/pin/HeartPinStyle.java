/*
 * Pairs the heart PIN layout with the style 5 key background and the small psw digit images.
 * PinLockView places these on its keys when it builds the pad.
 */
package com.os12.lock.screen.module.lock.pin;

import com.os12.lock.screen.iphone12.R;

public final class HeartPinStyle extends PinStyle {
    @Override
    protected final int getBackgroundRes() {
        return R.drawable.selector_pin_style_5_bg;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_pin_password_heart;
    }

    @Override
    protected final int getNumberDrawableRes(int digit) {
        // Only 0 to 8 have their own case. The default returns psw_9_small, which covers digit 9
        // and any out-of-range value alike.
        switch (digit) {
            default:
                return R.drawable.psw_9_small;
            case 0:
                return R.drawable.psw_0_small;
            case 1:
                return R.drawable.psw_1_small;
            case 2:
                return R.drawable.psw_2_small;
            case 3:
                return R.drawable.psw_3_small;
            case 4:
                return R.drawable.psw_4_small;
            case 5:
                return R.drawable.psw_5_small;
            case 6:
                return R.drawable.psw_6_small;
            case 7:
                return R.drawable.psw_7_small;
            case 8:
                return R.drawable.psw_8_small;
        }
    }
}
