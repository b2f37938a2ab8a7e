// Part of a plain stand-in of the game engine (no renderer): text options.
package org.andengine.c.g;

public class c {
    final a_2 wrap;
    final float width;
    final org.andengine.e.b_2 align;

    public c(org.andengine.e.b_2 align) {
        this(null, 0, align);
    }

    public c(a_2 wrap, float width, org.andengine.e.b_2 align) {
        this.wrap = wrap;
        this.width = width;
        this.align = align;
    }
}
