// Part of a plain stand-in of the game engine (no renderer): a background colour (kept, not drawn).
package org.andengine.c.d.a;

public class a {
    private final float red;
    private final float green;
    private final float blue;

    public a(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
