// Part of a plain stand-in of the game engine (no renderer): the scene touch listener.
package org.andengine.c.d;

public interface c {
    boolean onSceneTouchEvent(org.andengine.c.d.e scene, org.andengine.input.a.a_2 event);
}
