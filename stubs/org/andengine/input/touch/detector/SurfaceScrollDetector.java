// Part of a plain stand-in of the game engine (no renderer): the scroll detector on surface pixels.
package org.andengine.input.touch.detector;

import android.view.MotionEvent;
import org.andengine.input.touch.TouchEvent;

public class SurfaceScrollDetector extends ScrollDetector {
    public SurfaceScrollDetector(IScrollDetectorListener listener) {
        super(listener);
    }

    @Override
    protected float xOf(TouchEvent event) {
        MotionEvent motion = event.getMotionEvent();
        return motion.getX(motion.findPointerIndex(event.getPointerID()));
    }

    @Override
    protected float yOf(TouchEvent event) {
        MotionEvent motion = event.getMotionEvent();
        return motion.getY(motion.findPointerIndex(event.getPointerID()));
    }
}
