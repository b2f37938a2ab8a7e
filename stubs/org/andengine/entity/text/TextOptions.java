// Part of a plain stand-in of the game engine (no renderer): text options.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
    final AutoWrap wrap;
    final float width;
    final HorizontalAlign align;

    public TextOptions(HorizontalAlign align) {
        this(null, 0, align);
    }

    public TextOptions(AutoWrap wrap, float width, HorizontalAlign align) {
        this.wrap = wrap;
        this.width = width;
        this.align = align;
    }
}
