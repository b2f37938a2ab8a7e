// Part of a plain stand-in of the game engine (no renderer): text wrapping.
package org.andengine.c.g;

public enum a_2 {
    WORDS
}
