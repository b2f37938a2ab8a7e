// Part of a plain stand-in of the game engine (no renderer): a texture region, its size.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    /** Width. */
    float getWidth();

    /** Height. */
    float getHeight();
}
