// Part of a plain stand-in of the game engine (no renderer): the pinch-zoom detector, from the first two pointers.
package org.andengine.input.touch.detector;

import android.view.MotionEvent;
import org.andengine.input.touch.TouchEvent;

public class PinchZoomDetector {
    private final IPinchZoomDetectorListener listener;
    private boolean zooming;
    private float startDistance;
    private float factor = 1;

    public PinchZoomDetector(IPinchZoomDetectorListener listener) {
        this.listener = listener;
    }

    /** Zooming: two pointers are down. */
    public boolean isZooming() {
        return zooming;
    }

    /** Feeds an event. */
    public void onTouchEvent(TouchEvent event) {
        MotionEvent motion = event.getMotionEvent();
        int action = motion.getActionMasked();
        if (!zooming) {
            // A pinch starts as soon as a second pointer goes down. AndEngine's detector also
            // needs the two pointers to be more than a minimum distance apart, a check this stub
            // leaves out.
            if (action == MotionEvent.ACTION_POINTER_DOWN && motion.getPointerCount() >= 2) {
                zooming = true;
                startDistance = distance(motion);
                factor = 1;
                listener.onPinchZoomStarted(this, event);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (event.getPointerID() == motion.getPointerId(0)) {
                factor = distance(motion) / startDistance;
                listener.onPinchZoom(this, event, factor);
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            if (motion.getPointerCount() >= 2) {
                factor = distance(motion) / startDistance;
            }
            zooming = false;
            listener.onPinchZoomFinished(this, event, factor);
        }
    }

    private static float distance(MotionEvent motion) {
        return (float) Math.hypot(motion.getX(0) - motion.getX(1), motion.getY(0) - motion.getY(1));
    }
}
