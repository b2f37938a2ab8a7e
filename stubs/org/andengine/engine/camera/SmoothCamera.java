// Part of a plain stand-in of the game engine (no renderer): a camera with speed limits (kept; it moves as the plain camera).
package org.andengine.engine.camera;

public class SmoothCamera extends ZoomCamera {
    private final float maxVelocityX;
    private final float maxVelocityY;
    private final float maxZoomChange;

    public SmoothCamera(float x, float y, float width, float height, float maxVelocityX, float maxVelocityY, float maxZoomChange) {
        super(x, y, width, height);
        // The limits are only stored; AndEngine's SmoothCamera moves toward a new centre no faster
        // than these.
        this.maxVelocityX = maxVelocityX;
        this.maxVelocityY = maxVelocityY;
        this.maxZoomChange = maxZoomChange;
    }
}
