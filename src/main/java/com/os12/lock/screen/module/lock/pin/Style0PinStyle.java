/*
 * Changes only the key background to the style 0 selector, inheriting layout and digit images.
 */
package com.os12.lock.screen.module.lock.pin;

import com.os12.lock.screen.iphone12.R;

public final class Style0PinStyle extends PinStyle {
    @Override
    protected final int getBackgroundRes() {
        return R.drawable.selector_pin_style_0_bg;
    }
}
