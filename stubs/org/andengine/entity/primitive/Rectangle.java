// Part of a plain stand-in of the game engine (no renderer): a rectangle, a touch area with collision tests.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Entity implements ITouchArea {
    private final VertexBufferObjectManager vertexBufferManager;
    private float width;
    private float height;
    private int blendSource;
    private int blendDestination;

    public Rectangle(float x, float y, float width, float height, VertexBufferObjectManager vertexBufferManager) {
        super(x, y);
        this.width = width;
        this.height = height;
        this.vertexBufferManager = vertexBufferManager;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Blend function (kept). */
    public void setBlendFunction(int source, int destination) {
        blendSource = source;
        blendDestination = destination;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferManager;
    }

    /** The area is touched: not handled unless a subclass says so. */
    @Override
    public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
        return false;
    }

    /** Collides with a box or a line, in scene coordinates (rotation left out). */
    public boolean collidesWith(IEntity other) {
        float[] box = sceneBox();
        if (other instanceof Line) {
            float[] ends = ((Line) other).sceneEnds();
            return segmentMeetsBox(ends, box);
        }
        if (other instanceof Rectangle) {
            float[] o = ((Rectangle) other).sceneBox();
            return box[0] <= o[2] && o[0] <= box[2] && box[1] <= o[3] && o[1] <= box[3];
        }
        return false;
    }

    /** Left, top, right, bottom in scene coordinates. */
    public float[] sceneBox() {
        float[] p = toScene(0, 0);
        float[] q = toScene(width, height);
        return new float[] {Math.min(p[0], q[0]), Math.min(p[1], q[1]), Math.max(p[0], q[0]), Math.max(p[1], q[1])};
    }

    /** Clips the segment against the box (Liang-Barsky). */
    private static boolean segmentMeetsBox(float[] s, float[] box) {
        float dx = s[2] - s[0];
        float dy = s[3] - s[1];
        float[] p = {-dx, dx, -dy, dy};
        float[] q = {s[0] - box[0], box[2] - s[0], s[1] - box[1], box[3] - s[1]};
        float enter = 0;
        float leave = 1;
        for (int n = 0; n < 4; n++) {
            if (p[n] == 0) {
                if (q[n] < 0) {
                    return false;
                }
            } else {
                float t = q[n] / p[n];
                if (p[n] < 0) {
                    enter = Math.max(enter, t);
                } else {
                    leave = Math.min(leave, t);
                }
                if (enter > leave) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean contains(float sceneX, float sceneY) {
        float[] local = toLocal(sceneX, sceneY);
        return local[0] >= 0 && local[0] <= width && local[1] >= 0 && local[1] <= height;
    }

    @Override
    public float centreX() {
        // The scaling centre follows the current width and height, so setSize or setText moves it;
        // AndEngine sets a shape's scale centre to half its size when the shape is built and
        // leaves it there on resize.
        return width / 2;
    }

    @Override
    public float centreY() {
        return height / 2;
    }
}
