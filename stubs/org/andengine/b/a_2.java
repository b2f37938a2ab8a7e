// Part of a plain stand-in of the game engine (no renderer): the engine, its frame loop on the main Looper and its touch routing.
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final org.andengine.b.c.b options;
    private final List<org.andengine.b.b.d> handlers = new ArrayList<>();
    private final Handler mainLooper = new Handler(Looper.getMainLooper());
    private org.andengine.c.d.e scene;
    private boolean running;
    private long lastFrameMillis;
    /** One frame's delay; a zero delay would never let the looper go idle. */
    protected long frameMillis = 16;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            mainLooper.postDelayed(this, frameMillis);
            long now = SystemClock.uptimeMillis();
            float seconds = (now - lastFrameMillis) / 1000f;
            lastFrameMillis = now;
            onFrame(seconds);
        }
    };

    public a_2(org.andengine.b.c.b options) {
        this.options = options;
    }

    /** Registers an update handler. */
    public void registerUpdateHandler(org.andengine.b.b.d handler) {
        handlers.add(handler);
    }

    public void setScene(org.andengine.c.d.e scene) {
        this.scene = scene;
    }

    public org.andengine.c.d.e getScene() {
        return scene;
    }

    public org.andengine.b.a.d getCamera() {
        return options.getCamera();
    }

    public void start() {
        if (!running) {
            running = true;
            lastFrameMillis = SystemClock.uptimeMillis();
            mainLooper.postDelayed(frame, frameMillis);
        }
    }

    public void stop() {
        running = false;
        mainLooper.removeCallbacks(frame);
    }

    /** One frame: the engine's handlers, the scene, then the camera. */
    void onFrame(float seconds) {
        for (int n = 0; n < handlers.size(); n++) {
            handlers.get(n).onUpdate(seconds);
        }
        if (scene != null) {
            scene.onEngineUpdate(seconds);
        }
        getCamera().onEngineUpdate(seconds);
    }

    /** Surface pixels are camera pixels; each pointer's event goes to the HUD, then to the scene. */
    public boolean onTouch(MotionEvent event) {
        if (scene == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            for (int index = 0; index < event.getPointerCount(); index++) {
                dispatch(event, index, action);
            }
        } else {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                action = MotionEvent.ACTION_DOWN;
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                action = MotionEvent.ACTION_UP;
            }
            dispatch(event, event.getActionIndex(), action);
        }
        return true;
    }

    private void dispatch(MotionEvent event, int index, int action) {
        org.andengine.b.a.d camera = getCamera();
        float x = event.getX(index);
        float y = event.getY(index);
        org.andengine.input.a.a_2 touch = new org.andengine.input.a.a_2(x, y, action, event.getPointerId(index), event);
        org.andengine.b.a.a.a hud = camera.getHUD();
        if (hud != null && hud.onSceneTouch(touch)) {
            return;
        }
        touch.set(camera.toSceneX(x), camera.toSceneY(y));
        scene.onSceneTouch(touch);
    }
}
