/*
 * Builds the style named by the saved pattern-style index, creating a fresh object on each call.
 */
package com.os12.lock.screen.module.lock.pattern;

import com.os12.lock.screen.util.AppSettings;

public final class PatternStyleFactory {
    /**
     * Called from PatternLockView.initStyle, so a changed setting takes effect the next time the
     * view builds its style.
     */
    static PatternStyle createStyle() {
        AppSettings.getInstance();
        // Indices 0 to 11 map to the styles below in this order; any other value, negative
        // included, falls back to the base PatternStyle with its heart icons and white color.
        int styleIndex = AppSettings.getPatternStyle();
        PatternStyle style;
        switch (styleIndex) {
            case 0:
                style = new CirclePatternStyle();
                break;
            case 1:
                style = new DotPatternStyle();
                break;
            case 2:
                style = new HeartPatternStyle();
                break;
            case 3:
                style = new EmojiPatternStyle();
                break;
            case 4:
                style = new GiftPatternStyle();
                break;
            case 5:
                style = new DonutsPatternStyle();
                break;
            case 6:
                style = new PlanetPatternStyle();
                break;
            case 7:
                style = new GemPatternStyle();
                break;
            case 8:
                style = new PatternStartIconStyle();
                break;
            case 9:
                style = new BearPatternStyle();
                break;
            case 10:
                style = new OrangePatternStyle();
                break;
            case 11:
                style = new ChipsPatternStyle();
                break;
            default:
                style = new PatternStyle();
        }

        return style;
    }
}
