// Part of a plain stand-in of the game engine (no renderer): a colour, each part 0..1.
package org.andengine.e.d;

public class a {
    public final float red;
    public final float green;
    public final float blue;

    public a(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
