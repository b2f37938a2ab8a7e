// Part of a plain stand-in of the game engine (no renderer): the screen orientation.
package org.andengine.b.c;

public enum e {
    LANDSCAPE_FIXED
}
