// Part of a plain stand-in of the game engine (no renderer): the update handler interface.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    /** Called each frame. */
    void onUpdate(float secondsElapsed);

    /** Reset. */
    void reset();
}
