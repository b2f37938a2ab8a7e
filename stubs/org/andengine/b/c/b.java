// Part of a plain stand-in of the game engine (no renderer): the engine options.
package org.andengine.b.c;

public class b {
    private final boolean fullscreen;
    private final org.andengine.b.c.e orientation;
    private final org.andengine.b.c.a.b resolutionPolicy;
    private final org.andengine.b.a.d camera;

    public b(boolean fullscreen, org.andengine.b.c.e orientation, org.andengine.b.c.a.b resolutionPolicy,
            org.andengine.b.a.d camera) {
        this.fullscreen = fullscreen;
        this.orientation = orientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public org.andengine.b.a.d getCamera() {
        return camera;
    }
}
