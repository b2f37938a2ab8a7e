// Part of a plain stand-in of the game engine (no renderer): a sprite, a rectangle sized by its texture region.
package org.andengine.entity.sprite;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Rectangle {
    private final ITextureRegion region;

    public Sprite(float x, float y, ITextureRegion region, VertexBufferObjectManager vertexBufferManager) {
        super(x, y, region.getWidth(), region.getHeight(), vertexBufferManager);
        this.region = region;
    }

    public ITextureRegion getTextureRegion() {
        return region;
    }
}
