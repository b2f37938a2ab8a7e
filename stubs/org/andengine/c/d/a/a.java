// Part of a plain stand-in of the game engine (no renderer): a background colour (kept, not drawn).
package org.andengine.c.d.a;

public class a extends org.andengine.e.d.a {
    public a(float red, float green, float blue) {
        super(red, green, blue);
    }
}
