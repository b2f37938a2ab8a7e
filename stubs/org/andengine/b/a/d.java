// Part of a plain stand-in of the game engine (no renderer): the camera, with bounds, zoom, chase and HUD.
package org.andengine.b.a;

public class d {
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
    private org.andengine.b.a.a.a hud;
    private org.andengine.c.c_2 chased;

    public d(float x, float y, float width, float height) {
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
    public void a(float xMin, float yMin, float xMax, float yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    /** Bounds on or off. */
    public void a(boolean on) {
        boundsOn = on;
    }

    public float b() {
        return xMin;
    }

    public float c() {
        return xMax;
    }

    public float d() {
        return yMin;
    }

    public float e() {
        return yMax;
    }

    /** Sets the centre, kept inside the bounds while they are on. */
    public void a(float x, float y) {
        if (boundsOn) {
            x = Math.max(xMin, Math.min(xMax, x));
            y = Math.max(yMin, Math.min(yMax, y));
        }
        centreX = x;
        centreY = y;
    }

    /** Moves the centre by. */
    public void b(float dx, float dy) {
        a(centreX + dx, centreY + dy);
    }

    public float o() {
        return centreX;
    }

    public float p() {
        return centreY;
    }

    public void d(float zoom) {
        this.zoom = zoom;
    }

    public float w() {
        return zoom;
    }

    public float k() {
        return width;
    }

    public float l() {
        return height;
    }

    /** Sets the HUD. */
    public void a(org.andengine.b.a.a.a hud) {
        this.hud = hud;
        hud.setCamera(this);
    }

    /** Chases an entity (null stops). */
    public void a(org.andengine.c.c_2 entity) {
        chased = entity;
    }

    public org.andengine.b.a.a.a getHUD() {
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
            float[] centre = ((org.andengine.c.a_2) chased).sceneCentre();
            a(centre[0], centre[1]);
        }
        if (hud != null) {
            hud.onEngineUpdate(seconds);
        }
    }
}
