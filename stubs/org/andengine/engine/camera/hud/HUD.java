// Part of a plain stand-in of the game engine (no renderer): the HUD, a camera scene that gets touches first.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
    public HUD() {
        // The background stays enabled here; AndEngine's HUD turns it off.
        super(null);
    }
}
