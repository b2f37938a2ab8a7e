// Part of a plain stand-in of the game engine (no renderer): the camera, with bounds, zoom, chase and HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class ZoomCamera {
    private final float width;
    private final float height;
    private float centreX;
    private float centreY;
    private float zoom = 1;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private boolean boundsOn;
    private HUD hud;
    private IEntity chased;

    public ZoomCamera(float x, float y, float width, float height) {
        this.width = width;
        this.height = height;
        centreX = x + width / 2;
        centreY = y + height / 2;
        xMin = x;
        xMax = x + width;
        yMin = y;
        yMax = y + height;
    }

    /** Sets the bounds. */
    public void setBounds(float xMin, float yMin, float xMax, float yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    /** Bounds on or off. */
    public void setBoundsEnabled(boolean on) {
        boundsOn = on;
    }

    public float getBoundsXMin() {
        return xMin;
    }

    public float getBoundsXMax() {
        return xMax;
    }

    public float getBoundsYMin() {
        return yMin;
    }

    public float getBoundsYMax() {
        return yMax;
    }

    /** Sets the centre, kept inside the bounds while they are on. */
    public void setCenter(float x, float y) {
        // Only the centre is clamped. AndEngine keeps the whole view inside the bounds, or centres
        // it when the bounds are narrower.
        if (boundsOn) {
            x = Math.max(xMin, Math.min(xMax, x));
            y = Math.max(yMin, Math.min(yMax, y));
        }
        centreX = x;
        centreY = y;
    }

    /** Moves the centre by. */
    public void offsetCenter(float dx, float dy) {
        setCenter(centreX + dx, centreY + dy);
    }

    public float getCenterX() {
        return centreX;
    }

    public float getCenterY() {
        return centreY;
    }

    public void setZoomFactor(float zoom) {
        this.zoom = zoom;
    }

    public float getZoomFactor() {
        return zoom;
    }

    public float getWidthRaw() {
        return width;
    }

    public float getHeightRaw() {
        return height;
    }

    /** Sets the HUD. */
    public void setHUD(HUD hud) {
        this.hud = hud;
        // A null HUD throws here; AndEngine's camera accepts null.
        hud.setCamera(this);
    }

    /** Chases an entity (null stops). */
    public void setChaseEntity(IEntity entity) {
        chased = entity;
    }

    public HUD getHUD() {
        return hud;
    }

    public float toSceneX(float surfaceX) {
        return centreX + (surfaceX - width / 2) / zoom;
    }

    public float toSceneY(float surfaceY) {
        return centreY + (surfaceY - height / 2) / zoom;
    }

    public float toSurfaceX(float sceneX) {
        return (sceneX - centreX) * zoom + width / 2;
    }

    public float toSurfaceY(float sceneY) {
        return (sceneY - centreY) * zoom + height / 2;
    }

    /** Each frame: the centre follows the chased entity; the HUD gets its update. */
    public void onEngineUpdate(float seconds) {
        if (chased != null) {
            float[] centre = ((Entity) chased).sceneCentre();
            setCenter(centre[0], centre[1]);
        }
        if (hud != null) {
            hud.onEngineUpdate(seconds);
        }
    }
}
