// Part of a plain stand-in of the game engine (no renderer): a scene in camera coordinates.
package org.andengine.entity.scene;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
    private ZoomCamera camera;

    public CameraScene(ZoomCamera camera) {
        this.camera = camera;
    }

    public void setCamera(ZoomCamera camera) {
        this.camera = camera;
    }

    /** A parent scene's event is in scene coordinates: it is taken to camera coordinates here. */
    @Override
    protected boolean touchFromParent(TouchEvent event) {
        float x = event.getX();
        float y = event.getY();
        event.set(camera.toSurfaceX(x), camera.toSurfaceY(y));
        boolean handled = onSceneTouch(event);
        event.set(x, y);
        return handled;
    }
}
