// Part of a plain stand-in of the game engine (no renderer): a background colour (kept, not drawn).
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background extends Color {
    public Background(float red, float green, float blue) {
        super(red, green, blue);
    }
}
