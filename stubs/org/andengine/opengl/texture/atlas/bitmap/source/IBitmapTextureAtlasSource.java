// Part of a plain stand-in of the game engine (no renderer): a bitmap source.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public interface IBitmapTextureAtlasSource {
    Bitmap onLoadBitmap(Bitmap.Config config);
}
