// Part of a plain stand-in of the game engine (no renderer): the scene touch listener.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
    boolean onSceneTouchEvent(Scene scene, TouchEvent event);
}
