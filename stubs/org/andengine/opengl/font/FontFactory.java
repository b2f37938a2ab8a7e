// Part of a plain stand-in of the game engine (no renderer): the font factory.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
    /**
     * The managers and texture size are ignored here, whereas the engine builds the font texture
     * from them.
     */
    public static Font create(FontManager fontManager, TextureManager textureManager, int width, int height, Typeface typeface,
            float size, boolean antialias, int colour) {
        return new Font(typeface, size, antialias, colour);
    }

    public static Font create(FontManager fontManager, TextureManager textureManager, int width, int height, Typeface typeface,
            float size, int colour) {
        return new Font(typeface, size, true, colour);
    }

    /** A font from an asset font file. */
    public static Font createFromAsset(FontManager fontManager, BitmapTextureAtlas atlas, AssetManager assets, String path, float size,
            boolean antialias, int colour) {
        return new Font(Typeface.createFromAsset(assets, path), size, antialias, colour);
    }
}
