package com.os12.lock.screen.view;

/**
 * Told by SlideLayout how far its content has faded and when a slide has gone far enough.
 */
public interface ScaleListener {

    /**
     * The content was released beyond the unlock distance.
     */
    void onSlideOut();

    /**
     * @param alpha the content's alpha, 1 when untouched and 0 at the full slide
     */
    void onContentAlphaChanged(float alpha);
}
