// Part of a plain stand-in of the game engine (no renderer): a scene in camera coordinates.
package org.andengine.c.d.b;

public class a_2 extends org.andengine.c.d.e {
    private org.andengine.b.a.d camera;

    public a_2(org.andengine.b.a.d camera) {
        this.camera = camera;
    }

    public void setCamera(org.andengine.b.a.d camera) {
        this.camera = camera;
    }

    /** A parent scene's event is in scene coordinates: it is taken to camera coordinates here. */
    @Override
    protected boolean touchFromParent(org.andengine.input.a.a_2 event) {
        float x = event.getX();
        float y = event.getY();
        event.set(camera.toSurfaceX(x), camera.toSurfaceY(y));
        boolean handled = onSceneTouch(event);
        event.set(x, y);
        return handled;
    }
}
