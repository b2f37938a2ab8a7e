// Part of a plain stand-in of the game engine (no renderer): the HUD, a camera scene that gets touches first.
package org.andengine.b.a.a;

public class a extends org.andengine.c.d.b.a_2 {
    public a() {
        super(null);
    }
}
