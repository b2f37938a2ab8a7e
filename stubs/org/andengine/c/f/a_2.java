// Part of a plain stand-in of the game engine (no renderer): a sprite, a rectangle sized by its texture region.
package org.andengine.c.f;

public class a_2 extends org.andengine.c.c.b {
    private final org.andengine.opengl.c.c.b region;

    public a_2(float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBufferManager) {
        super(x, y, region.getWidth(), region.getHeight(), vertexBufferManager);
        this.region = region;
    }

    public org.andengine.opengl.c.c.b getTextureRegion() {
        return region;
    }
}
