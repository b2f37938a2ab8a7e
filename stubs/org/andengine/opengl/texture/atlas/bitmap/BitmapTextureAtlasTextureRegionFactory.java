// Part of a plain stand-in of the game engine (no renderer): the texture region factory.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

import java.io.IOException;
import java.io.InputStream;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String basePath = "";

    /** The asset base path. */
    public static void setAssetBasePath(String path) {
        basePath = path;
    }

    /** A region from a source, placed on the atlas; the atlas asks the source for its bitmap when it loads. */
    public static TextureRegion createFromSource(BitmapTextureAtlas atlas, IBitmapTextureAtlasSource source, int x, int y) {
        atlas.place(source);
        if (source instanceof BaseTextureAtlasSource) {
            BaseTextureAtlasSource sized = (BaseTextureAtlasSource) source;
            return new TextureRegion(sized.textureWidth(), sized.textureHeight());
        }
        // Sources other than BaseTextureAtlasSource give a 0 by 0 region in this stub, whereas the
        // engine sizes every region by its source.
        return new TextureRegion(0, 0);
    }

    /** A region from assets/ + base path, sized by the image; a missing asset fails. */
    public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String asset, int x, int y) {
        try (InputStream in = context.getAssets().open(basePath + asset)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return new TextureRegion(bitmap.getWidth(), bitmap.getHeight());
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot load asset " + basePath + asset, e);
        }
    }
}
