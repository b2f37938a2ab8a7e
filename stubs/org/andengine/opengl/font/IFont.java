// Part of a plain stand-in of the game engine (no renderer): a font.
package org.andengine.opengl.font;

public interface IFont {
    /** Loads (nothing is uploaded). */
    void load();

    float measureText(String text);

    float lineHeight();
}
