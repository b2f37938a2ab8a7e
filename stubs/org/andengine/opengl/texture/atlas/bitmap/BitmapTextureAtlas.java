// Part of a plain stand-in of the game engine (no renderer): a bitmap atlas; loading asks its sources for their bitmaps.
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import java.util.ArrayList;
import java.util.List;

public class BitmapTextureAtlas {
    private final int width;
    private final int height;
    private final TextureOptions options;
    private final List<IBitmapTextureAtlasSource> sources = new ArrayList<>();

    public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
        this.width = width;
        this.height = height;
        this.options = options;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Loads: each source placed on the atlas gives its bitmap (only sizes are kept). */
    public void load() {
        // Here the bitmaps are fetched and then dropped, whereas the engine uploads them as a
        // texture.
        for (IBitmapTextureAtlasSource source : sources) {
            source.onLoadBitmap(Bitmap.Config.ARGB_8888);
        }
    }

    void place(IBitmapTextureAtlasSource source) {
        sources.add(source);
    }
}
