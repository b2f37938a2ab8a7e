// Part of a plain stand-in of the game engine (no renderer): the scroll detector on surface pixels.
package org.andengine.input.a.b;

import android.view.MotionEvent;
import org.andengine.input.a.a_2;

public class f extends d {
    public f(c listener) {
        super(listener);
    }

    @Override
    protected float xOf(a_2 event) {
        MotionEvent motion = event.getMotionEvent();
        return motion.getX(motion.findPointerIndex(event.getPointerID()));
    }

    @Override
    protected float yOf(a_2 event) {
        MotionEvent motion = event.getMotionEvent();
        return motion.getY(motion.findPointerIndex(event.getPointerID()));
    }
}
