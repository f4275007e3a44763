/*
 * Uses the large PIN layout with the style 4 key background and style 4 digit images. It differs
 * from LargePinStyle only in that background, since both share the same layout and images.
 */
package com.os12.lock.screen.module.lock.pin;

import com.os12.lock.screen.iphone12.R;

public final class LargeAltPinStyle extends PinStyle {
    @Override
    protected final int getBackgroundRes() {
        return R.drawable.selector_pin_style_4_bg;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_pin_password_large;
    }

    @Override
    protected final int getNumberDrawableRes(int digit) {
        // Each digit 0 to 8 maps to its own pin_style_4 image. Default catches 9 and out-of-range
        // input, so PinLockView's loop index 9 receives num_9.
        switch (digit) {
            default:
                return R.drawable.pin_style_4_num_9;
            case 0:
                return R.drawable.pin_style_4_num_0;
            case 1:
                return R.drawable.pin_style_4_num_1;
            case 2:
                return R.drawable.pin_style_4_num_2;
            case 3:
                return R.drawable.pin_style_4_num_3;
            case 4:
                return R.drawable.pin_style_4_num_4;
            case 5:
                return R.drawable.pin_style_4_num_5;
            case 6:
                return R.drawable.pin_style_4_num_6;
            case 7:
                return R.drawable.pin_style_4_num_7;
            case 8:
                return R.drawable.pin_style_4_num_8;
        }
    }
}
