// Part of a plain stand-in of the game engine (no renderer): a texture region, keeping its size only.
package org.andengine.opengl.c.c;

public class c implements b {
    private final float width;
    private final float height;

    public c(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
