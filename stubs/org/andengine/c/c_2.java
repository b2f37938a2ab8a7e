// Part of a plain stand-in of the game engine (no renderer): the entity interface.
package org.andengine.c;

public interface c_2 {
    /** Tag. */
    int getTag();
}
