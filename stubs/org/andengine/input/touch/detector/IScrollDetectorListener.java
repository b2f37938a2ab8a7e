// Part of a plain stand-in of the game engine (no renderer): the scroll listener.
package org.andengine.input.touch.detector;

public interface IScrollDetectorListener {
    /** Scroll started. */
    void onScrollStarted(ScrollDetector detector, int pointerId, float distanceX, float distanceY);

    /** Scrolled. */
    void onScroll(ScrollDetector detector, int pointerId, float distanceX, float distanceY);

    /** Scroll finished. */
    void onScrollFinished(ScrollDetector detector, int pointerId, float distanceX, float distanceY);
}
