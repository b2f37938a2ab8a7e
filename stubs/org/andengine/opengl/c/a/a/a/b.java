// Part of a plain stand-in of the game engine (no renderer): a bitmap source.
package org.andengine.opengl.c.a.a.a;

import android.graphics.Bitmap;

public interface b {
    Bitmap onLoadBitmap(Bitmap.Config config);
}
