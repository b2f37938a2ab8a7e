// Part of a plain stand-in of the game engine (no renderer): text alignment.
package org.andengine.util;

public enum HorizontalAlign {
    /**
     * Only CENTER here, whereas the engine also has LEFT and RIGHT.
     */
    CENTER
}
