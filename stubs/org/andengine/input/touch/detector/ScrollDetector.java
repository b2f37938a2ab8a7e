// Part of a plain stand-in of the game engine (no renderer): the scroll detector, following the first pointer down.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector {
    private final IScrollDetectorListener listener;
    private boolean enabled = true;
    private boolean scrolling;
    private int pointer = -1;
    private float lastX;
    private float lastY;

    public ScrollDetector(IScrollDetectorListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Feeds an event. */
    public void onTouchEvent(TouchEvent event) {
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
                // A scroll starts on the first move of any size. AndEngine's detector waits until
                // the pointer has moved past a minimum trigger distance, which this stub does not
                // have.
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

    protected float xOf(TouchEvent event) {
        return event.getX();
    }

    protected float yOf(TouchEvent event) {
        return event.getY();
    }
}
