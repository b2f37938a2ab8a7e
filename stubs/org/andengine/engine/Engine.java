// Part of a plain stand-in of the game engine (no renderer): the engine, its frame loop on the main Looper and its touch routing.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.List;

public class Engine {
    private final EngineOptions options;
    private final List<IUpdateHandler> handlers = new ArrayList<>();
    private final Handler mainLooper = new Handler(Looper.getMainLooper());
    private Scene scene;
    private boolean running;
    private long lastFrameMillis;
    /** One frame's delay; a zero delay would never let the looper go idle. */
    protected long frameMillis = 16;

    /**
     * Frames are Runnables posted to the main Looper, so they run only while a test lets that
     * Looper advance, such as with idleMainLooper or Play.frames. AndEngine instead runs its
     * updates on a separate update thread.
     */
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

    public Engine(EngineOptions options) {
        this.options = options;
    }

    /** Registers an update handler. */
    public void registerUpdateHandler(IUpdateHandler handler) {
        handlers.add(handler);
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    public ZoomCamera getCamera() {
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
        ZoomCamera camera = getCamera();
        float x = event.getX(index);
        float y = event.getY(index);
        TouchEvent touch = new TouchEvent(x, y, action, event.getPointerId(index), event);
        HUD hud = camera.getHUD();
        if (hud != null && hud.onSceneTouch(touch)) {
            return;
        }
        touch.set(camera.toSceneX(x), camera.toSceneY(y));
        scene.onSceneTouch(touch);
    }
}
