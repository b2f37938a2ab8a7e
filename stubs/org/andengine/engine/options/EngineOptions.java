// Part of a plain stand-in of the game engine (no renderer): the engine options.
package org.andengine.engine.options;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

/**
 * Keeps only four settings; AndEngine's EngineOptions also carries audio, touch and rendering
 * options.
 */
public class EngineOptions {
    private final boolean fullscreen;
    private final ScreenOrientation orientation;
    private final FillResolutionPolicy resolutionPolicy;
    private final ZoomCamera camera;

    public EngineOptions(boolean fullscreen, ScreenOrientation orientation, FillResolutionPolicy resolutionPolicy,
            ZoomCamera camera) {
        this.fullscreen = fullscreen;
        this.orientation = orientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public ZoomCamera getCamera() {
        return camera;
    }
}
