// Part of a plain stand-in of the game engine (no renderer): texture options (nothing is uploaded).
package org.andengine.opengl.texture;

public class TextureOptions {
    /**
     * Empty here, whereas in the engine these options set linear texture filtering.
     */
    public static final TextureOptions BILINEAR = new TextureOptions();
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
