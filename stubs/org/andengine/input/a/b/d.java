// Part of a plain stand-in of the game engine (no renderer): the scroll detector, following the first pointer down.
package org.andengine.input.a.b;

import org.andengine.input.a.a_2;

public class d {
    private final c listener;
    private boolean enabled = true;
    private boolean scrolling;
    private int pointer = -1;
    private float lastX;
    private float lastY;

    public d(c listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Feeds an event. */
    public void onTouchEvent(a_2 event) {
        if (!enabled) {
            return;
        }
        float x = xOf(event);
        float y = yOf(event);
        if (event.isActionDown()) {
            if (pointer < 0 || event.getPointerID() == pointer) {
                pointer = event.getPointerID();
                lastX = x;
                lastY = y;
                scrolling = false;
            }
            return;
        }
        if (event.getPointerID() != pointer) {
            return;
        }
        float dx = x - lastX;
        float dy = y - lastY;
        lastX = x;
        lastY = y;
        if (event.isActionMove()) {
            if (scrolling) {
                listener.onScroll(this, pointer, dx, dy);
            } else {
                scrolling = true;
                listener.onScrollStarted(this, pointer, dx, dy);
            }
        } else if (event.isActionUp() || event.isActionCancel()) {
            if (scrolling) {
                listener.onScrollFinished(this, pointer, dx, dy);
            }
            scrolling = false;
            pointer = -1;
        }
    }

    protected float xOf(a_2 event) {
        return event.getX();
    }

    protected float yOf(a_2 event) {
        return event.getY();
    }
}
