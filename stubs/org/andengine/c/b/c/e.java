// Part of a plain stand-in of the game engine (no renderer): a particle lifetime setting.
package org.andengine.c.b.c;

public class e {
    private final float lifetime;

    public e(float lifetime) {
        this.lifetime = lifetime;
    }
}
