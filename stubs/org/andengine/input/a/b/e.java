// Part of a plain stand-in of the game engine (no renderer): the pinch-zoom listener.
package org.andengine.input.a.b;

import org.andengine.input.a.a_2;

public interface e {
    /** Pinch started. */
    void a(b detector, a_2 event);

    /** Zooming; factor = pointer distance / distance at start. */
    void a(b detector, a_2 event, float factor);

    /** Pinch finished. */
    void b(b detector, a_2 event, float factor);
}
