// Part of a plain stand-in of the game engine (no renderer): a font that measures text with its typeface and size.
package org.andengine.opengl.a;

import android.graphics.Paint;
import android.graphics.Typeface;

public class a_2 implements e {
    private final Paint paint = new Paint();

    public a_2(Typeface typeface, float size, boolean antialias, int colour) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setAntiAlias(antialias);
        paint.setColor(colour);
    }

    @Override
    public void load() {
    }

    @Override
    public float measureText(String text) {
        return paint.measureText(text);
    }

    @Override
    public float lineHeight() {
        return paint.getFontSpacing();
    }
}
