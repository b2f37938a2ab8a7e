// Part of a plain stand-in of the game engine (no renderer): the FPS logger, an update handler that counts frames.
package org.andengine.c.h;

import android.util.Log;

public class c implements org.andengine.b.b.d {
    private int frames;
    private float seconds;

    @Override
    public void onUpdate(float secondsElapsed) {
        frames++;
        seconds += secondsElapsed;
        if (seconds >= 1) {
            Log.d("AndEngine", "FPS: " + frames / seconds);
            reset();
        }
    }

    @Override
    public void reset() {
        frames = 0;
        seconds = 0;
    }
}
