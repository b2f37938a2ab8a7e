// Part of a plain stand-in of the game engine (no renderer): the base of a texture source, its place and size.
package org.andengine.opengl.texture.atlas.source;

public class BaseTextureAtlasSource {
    private final int textureX;
    private final int textureY;
    private final int textureWidth;
    private final int textureHeight;

    public BaseTextureAtlasSource(int x, int y, int width, int height) {
        textureX = x;
        textureY = y;
        textureWidth = width;
        textureHeight = height;
    }

    public int textureWidth() {
        return textureWidth;
    }

    public int textureHeight() {
        return textureHeight;
    }
}
