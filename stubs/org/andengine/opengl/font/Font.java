// Part of a plain stand-in of the game engine (no renderer): a font that measures text with its typeface and size.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font implements IFont {
    private final Paint paint = new Paint();

    public Font(Typeface typeface, float size, boolean antialias, int colour) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setAntiAlias(antialias);
        paint.setColor(colour);
    }

    /**
     * Does nothing in this stub, whereas the engine's load uploads the font's texture.
     */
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
