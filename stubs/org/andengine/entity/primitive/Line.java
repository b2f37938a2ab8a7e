// Part of a plain stand-in of the game engine (no renderer): a line; its first end is its position.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Entity {
    private final VertexBufferObjectManager vertexBufferManager;
    private final float lineWidth;
    private float x2;
    private float y2;

    public Line(float x1, float y1, float x2, float y2, float lineWidth, VertexBufferObjectManager vertexBufferManager) {
        super(x1, y1);
        this.x2 = x2;
        this.y2 = y2;
        this.lineWidth = lineWidth;
        this.vertexBufferManager = vertexBufferManager;
    }

    public float getX1() {
        return getX();
    }

    public float getY1() {
        return getY();
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }

    public void setPosition(float x1, float y1, float x2, float y2) {
        setPosition(x1, y1);
        this.x2 = x2;
        this.y2 = y2;
    }

    /** Both ends in scene coordinates: x1, y1, x2, y2. */
    public float[] sceneEnds() {
        Entity parent = parentEntity();
        if (parent == null) {
            return new float[] {getX(), getY(), x2, y2};
        }
        // Only the parents' transforms apply, so the line's own scale is ignored.
        float[] first = parent.toScene(getX(), getY());
        float[] second = parent.toScene(x2, y2);
        return new float[] {first[0], first[1], second[0], second[1]};
    }
}
