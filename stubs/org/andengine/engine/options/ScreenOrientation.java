// Part of a plain stand-in of the game engine (no renderer): the screen orientation.
package org.andengine.engine.options;

public enum ScreenOrientation {
    /**
     * Only one value here; AndEngine also has sensor and portrait orientations.
     */
    LANDSCAPE_FIXED
}
