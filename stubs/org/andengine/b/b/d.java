// Part of a plain stand-in of the game engine (no renderer): the update handler interface.
package org.andengine.b.b;

public interface d {
    /** Called each frame. */
    void onUpdate(float secondsElapsed);

    /** Reset. */
    void reset();
}
