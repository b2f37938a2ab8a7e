// Part of a plain stand-in of the game engine (no renderer): the scroll listener.
package org.andengine.input.a.b;

public interface c {
    /** Scroll started. */
    void onScrollStarted(d detector, int pointerId, float distanceX, float distanceY);

    /** Scrolled. */
    void onScroll(d detector, int pointerId, float distanceX, float distanceY);

    /** Scroll finished. */
    void onScrollFinished(d detector, int pointerId, float distanceX, float distanceY);
}
