// Part of a plain stand-in of the game engine (no renderer): the font factory.
package org.andengine.opengl.a;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class b {
    public static a_2 create(c fontManager, org.andengine.opengl.c.e textureManager, int width, int height, Typeface typeface,
            float size, boolean antialias, int colour) {
        return new a_2(typeface, size, antialias, colour);
    }

    public static a_2 create(c fontManager, org.andengine.opengl.c.e textureManager, int width, int height, Typeface typeface,
            float size, int colour) {
        return new a_2(typeface, size, true, colour);
    }

    /** A font from an asset font file. */
    public static a_2 createFromAsset(c fontManager, org.andengine.opengl.c.a.a.a_2 atlas, AssetManager assets, String path, float size,
            boolean antialias, int colour) {
        return new a_2(Typeface.createFromAsset(assets, path), size, antialias, colour);
    }
}
