// Part of a plain stand-in of the game engine (no renderer): the texture manager (nothing is uploaded).
package org.andengine.opengl.texture;

public class TextureManager {
}
