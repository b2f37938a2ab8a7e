// Part of a plain stand-in of the game engine (no renderer): a bitmap atlas; loading asks its sources for their bitmaps.
package org.andengine.opengl.c.a.a;

import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final int width;
    private final int height;
    private final org.andengine.opengl.c.f options;
    private final List<org.andengine.opengl.c.a.a.a.b> sources = new ArrayList<>();

    public a_2(org.andengine.opengl.c.e textureManager, int width, int height, org.andengine.opengl.c.f options) {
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
        for (org.andengine.opengl.c.a.a.a.b source : sources) {
            source.onLoadBitmap(Bitmap.Config.ARGB_8888);
        }
    }

    void place(org.andengine.opengl.c.a.a.a.b source) {
        sources.add(source);
    }
}
