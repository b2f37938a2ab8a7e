// Part of a plain stand-in of the game engine (no renderer): the font manager (nothing is uploaded).
package org.andengine.opengl.font;

public class FontManager {
}
