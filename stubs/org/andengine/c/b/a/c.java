// Part of a plain stand-in of the game engine (no renderer): a point particle emitter.
package org.andengine.c.b.a;

public class c {
    private final float x;
    private final float y;

    public c(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
