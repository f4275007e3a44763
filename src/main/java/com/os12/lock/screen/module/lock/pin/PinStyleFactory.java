/*
 * Picks the PIN pad style from the pin style number stored in AppSettings, building a fresh object
 * on every call. PinLockView calls it from setup and switchToNewPassword before inflating its
 * views.
 */
package com.os12.lock.screen.module.lock.pin;

import com.os12.lock.screen.util.AppSettings;

final class PinStyleFactory {
    static PinStyle create() {
        // Numbers 0 to 9 each map to one subclass. Anything else, such as -1 or 10, gets the base
        // PinStyle.
        switch (AppSettings.getInstance().getPinStyle()) {
            case 0:
                return new Style0PinStyle();
            case 1:
                return new PlainPinStyle();
            case 2:
                return new Style2PinStyle();
            case 3:
                return new Style3PinStyle();
            case 4:
                return new LargeAltPinStyle();
            case 5:
                return new HeartPinStyle();
            case 6:
                return new SmallPinStyle();
            case 7:
                return new DigitSevenPinStyle();
            case 8:
                return new LargePinStyle();
            case 9:
                return new BilliardsPinStyle();
            default:
                return new PinStyle();
        }
    }

}
