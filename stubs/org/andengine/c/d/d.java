// Part of a plain stand-in of the game engine (no renderer): a touch area.
package org.andengine.c.d;

public interface d {
    /** The area is touched; local coordinates are relative to its top left. */
    boolean onAreaTouched(org.andengine.input.a.a_2 event, float localX, float localY);

    boolean contains(float sceneX, float sceneY);

    float[] toLocal(float sceneX, float sceneY);
}
