// Part of a plain stand-in of the game engine (no renderer): the resolution policy (nothing is drawn).
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
    public FillResolutionPolicy() {
    }
}
