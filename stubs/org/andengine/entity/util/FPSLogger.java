// Part of a plain stand-in of the game engine (no renderer): the FPS logger, an update handler that counts frames.
package org.andengine.entity.util;

import android.util.Log;
import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
    private int frames;
    private float seconds;

    @Override
    public void onUpdate(float secondsElapsed) {
        frames++;
        seconds += secondsElapsed;
        if (seconds >= 1) {
            // Logs only the mean; AndEngine's logger also reports the shortest and longest frame.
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
