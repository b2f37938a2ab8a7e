// Part of a plain stand-in of the game engine (no renderer): the texture manager (nothing is uploaded).
package org.andengine.opengl.c;

public class e {
}
