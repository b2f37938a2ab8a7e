// Part of a plain stand-in of the game engine (no renderer): a colour, each part 0..1.
package org.andengine.util.color;

public class Color {
    public final float red;
    public final float green;
    public final float blue;

    /**
     * No alpha here, whereas the engine's colour also has alpha, set to 1 by this constructor.
     */
    public Color(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
