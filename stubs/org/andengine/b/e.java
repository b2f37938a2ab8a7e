// Part of a plain stand-in of the game engine (no renderer): an engine limited to a frame rate.
package org.andengine.b;

public class e extends a_2 {
    public e(org.andengine.b.c.b options, int framesPerSecond) {
        super(options);
        frameMillis = Math.max(frameMillis, 1000 / framesPerSecond);
    }
}
