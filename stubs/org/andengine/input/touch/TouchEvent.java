// Part of a plain stand-in of the game engine (no renderer): a touch event for one pointer.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    private float x;
    private float y;
    private final int action;
    private final int pointerId;
    private final MotionEvent motionEvent;

    /** The action is one of MotionEvent's ACTION_DOWN, ACTION_UP, ACTION_MOVE, ACTION_CANCEL, ACTION_OUTSIDE. */
    public TouchEvent(float x, float y, int action, int pointerId, MotionEvent motionEvent) {
        this.x = x;
        this.y = y;
        this.action = action;
        this.pointerId = pointerId;
        this.motionEvent = motionEvent;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isActionDown() {
        return action == MotionEvent.ACTION_DOWN;
    }

    public boolean isActionUp() {
        return action == MotionEvent.ACTION_UP;
    }

    public boolean isActionMove() {
        return action == MotionEvent.ACTION_MOVE;
    }

    public boolean isActionCancel() {
        return action == MotionEvent.ACTION_CANCEL;
    }

    public boolean isActionOutside() {
        return action == MotionEvent.ACTION_OUTSIDE;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public int getAction() {
        return action;
    }

    public int getPointerID() {
        return pointerId;
    }

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }
}
