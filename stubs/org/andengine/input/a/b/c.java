// Part of a plain stand-in of the game engine (no renderer): the scroll listener.
package org.andengine.input.a.b;

public interface c {
    /** Scroll started. */
    void a(d detector, int pointerId, float distanceX, float distanceY);

    /** Scrolled. */
    void b(d detector, int pointerId, float distanceX, float distanceY);

    /** Scroll finished. */
    void c(d detector, int pointerId, float distanceX, float distanceY);
}
