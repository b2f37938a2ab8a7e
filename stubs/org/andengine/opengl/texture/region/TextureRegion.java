// Part of a plain stand-in of the game engine (no renderer): a texture region, keeping its size only.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
    private final float width;
    private final float height;

    public TextureRegion(float width, float height) {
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
