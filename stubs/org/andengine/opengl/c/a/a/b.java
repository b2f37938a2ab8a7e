// Part of a plain stand-in of the game engine (no renderer): the texture region factory.
package org.andengine.opengl.c.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;

public class b {
    private static String basePath = "";

    /** The asset base path. */
    public static void setAssetBasePath(String path) {
        basePath = path;
    }

    /** A region from a source, placed on the atlas; the atlas asks the source for its bitmap when it loads. */
    public static org.andengine.opengl.c.c.c createFromSource(a_2 atlas, org.andengine.opengl.c.a.a.a.b source, int x, int y) {
        atlas.place(source);
        if (source instanceof org.andengine.opengl.c.a.b.a) {
            org.andengine.opengl.c.a.b.a sized = (org.andengine.opengl.c.a.b.a) source;
            return new org.andengine.opengl.c.c.c(sized.textureWidth(), sized.textureHeight());
        }
        return new org.andengine.opengl.c.c.c(0, 0);
    }

    /** A region from assets/ + base path, sized by the image; a missing asset fails. */
    public static org.andengine.opengl.c.c.c createFromAsset(a_2 atlas, Context context, String asset, int x, int y) {
        try (InputStream in = context.getAssets().open(basePath + asset)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return new org.andengine.opengl.c.c.c(bitmap.getWidth(), bitmap.getHeight());
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot load asset " + basePath + asset, e);
        }
    }
}
