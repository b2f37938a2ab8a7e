// Part of a plain stand-in of the game engine (no renderer): a line; its first end is its position.
package org.andengine.c.c;

public class a_2 extends org.andengine.c.a_2 {
    private final org.andengine.opengl.d.e vertexBufferManager;
    private final float lineWidth;
    private float x2;
    private float y2;

    public a_2(float x1, float y1, float x2, float y2, float lineWidth, org.andengine.opengl.d.e vertexBufferManager) {
        super(x1, y1);
        this.x2 = x2;
        this.y2 = y2;
        this.lineWidth = lineWidth;
        this.vertexBufferManager = vertexBufferManager;
    }

    public float b_() {
        return f();
    }

    public float h() {
        return c_();
    }

    public float g() {
        return x2;
    }

    public float i() {
        return y2;
    }

    public void b(float x1, float y1, float x2, float y2) {
        b(x1, y1);
        this.x2 = x2;
        this.y2 = y2;
    }

    /** Both ends in scene coordinates: x1, y1, x2, y2. */
    public float[] sceneEnds() {
        org.andengine.c.a_2 parent = parentEntity();
        if (parent == null) {
            return new float[] {f(), c_(), x2, y2};
        }
        float[] first = parent.toScene(f(), c_());
        float[] second = parent.toScene(x2, y2);
        return new float[] {first[0], first[1], second[0], second[1]};
    }
}
