// Part of a plain stand-in of the game engine (no renderer): a touch area.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
    /** The area is touched; local coordinates are relative to its top left. */
    boolean onAreaTouched(TouchEvent event, float localX, float localY);

    boolean contains(float sceneX, float sceneY);

    float[] toLocal(float sceneX, float sceneY);
}
