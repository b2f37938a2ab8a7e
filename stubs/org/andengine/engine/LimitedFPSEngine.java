// Part of a plain stand-in of the game engine (no renderer): an engine limited to a frame rate.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
    public LimitedFPSEngine(EngineOptions options, int framesPerSecond) {
        super(options);
        frameMillis = Math.max(frameMillis, 1000 / framesPerSecond);
    }
}
