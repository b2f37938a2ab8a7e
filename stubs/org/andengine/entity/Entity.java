// Part of a plain stand-in of the game engine (no renderer): an entity, with its tree, place and look.
package org.andengine.entity;

import org.andengine.util.color.Color;

import java.util.ArrayList;
import java.util.List;

public class Entity implements IEntity {
    private Entity parent;
    private final List<Entity> children = new ArrayList<>();
    private float x;
    private float y;
    private int tag = Integer.MIN_VALUE;
    private boolean visible = true;
    private boolean culling;
    private float red = 1;
    private float green = 1;
    private float blue = 1;
    private float alpha = 1;
    private float scale = 1;
    private float rotation;
    private Object userData;

    public Entity() {
    }

    protected Entity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Attaches a child. */
    public void attachChild(IEntity child) {
        // Only the parent link and the child list change here; AndEngine's attachChild also calls
        // the child's onAttached, which this stub lacks.
        Entity entity = (Entity) child;
        if (entity.parent != null) {
            throw new IllegalStateException("The entity already has a parent");
        }
        entity.parent = this;
        children.add(entity);
    }

    /** Detaches a child. */
    public boolean detachChild(IEntity child) {
        if (!children.remove(child)) {
            return false;
        }
        ((Entity) child).parent = null;
        return true;
    }

    public int getChildCount() {
        return children.size();
    }

    public IEntity getChildByIndex(int index) {
        return children.get(index);
    }

    /** The first child with that tag, or null. */
    public IEntity getChildByTag(int tag) {
        for (Entity child : children) {
            if (child.tag == tag) {
                return child;
            }
        }
        return null;
    }

    /** Detaches all children. */
    public void detachChildren() {
        for (Entity child : children) {
            child.parent = null;
        }
        children.clear();
    }

    public boolean hasParent() {
        return parent != null;
    }

    public Entity parentEntity() {
        return parent;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int getTag() {
        return tag;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setColor(float red, float green, float blue, float alpha) {
        setColor(red, green, blue);
        this.alpha = alpha;
    }

    public void setColor(Color colour) {
        setColor(colour.red, colour.green, colour.blue);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }

    /** Scale, about the centre. */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScaleX() {
        return scale;
    }

    /** Rotation in degrees. */
    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public float getRotation() {
        return rotation;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /** Culling flag (kept, no effect). */
    public void setCullingEnabled(boolean culling) {
        this.culling = culling;
    }

    /** Centre of scaling, in local coordinates. */
    public float centreX() {
        return 0;
    }

    public float centreY() {
        return 0;
    }

    /** A local point in scene coordinates: this position and every parent's count, and scale about the centre. */
    public float[] toScene(float localX, float localY) {
        // Rotation is left out here and in toLocal, unlike AndEngine, whose scene conversion also
        // turns the point by the entity's rotation about its rotation centre.
        float px = x + centreX() + scale * (localX - centreX());
        float py = y + centreY() + scale * (localY - centreY());
        return parent == null ? new float[] {px, py} : parent.toScene(px, py);
    }

    public float[] toLocal(float sceneX, float sceneY) {
        float[] p = parent == null ? new float[] {sceneX, sceneY} : parent.toLocal(sceneX, sceneY);
        return new float[] {(p[0] - x - centreX()) / scale + centreX(), (p[1] - y - centreY()) / scale + centreY()};
    }

    public float[] sceneCentre() {
        return toScene(centreX(), centreY());
    }

    /** Each frame: children get the update. */
    public void onEngineUpdate(float seconds) {
        for (int n = 0; n < children.size(); n++) {
            children.get(n).onEngineUpdate(seconds);
        }
    }
}
