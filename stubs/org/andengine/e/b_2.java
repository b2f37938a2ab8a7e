// Part of a plain stand-in of the game engine (no renderer): text alignment.
package org.andengine.e;

public enum b_2 {
    CENTER
}
