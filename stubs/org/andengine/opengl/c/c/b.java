// Part of a plain stand-in of the game engine (no renderer): a texture region, its size.
package org.andengine.opengl.c.c;

public interface b {
    /** Width. */
    float getWidth();

    /** Height. */
    float getHeight();
}
