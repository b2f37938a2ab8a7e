// Part of a plain stand-in of the game engine (no renderer): a scene, with update handlers, touch areas and a child scene.
package org.andengine.entity.scene;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scene extends Entity {
    private final List<ITouchArea> areas = new ArrayList<>();
    private final List<IUpdateHandler> handlers = new ArrayList<>();
    private final Map<Integer, ITouchArea> bound = new HashMap<>();
    private IOnSceneTouchListener listener;
    private Background background;
    private boolean backgroundEnabled = true;
    private boolean bindOnDown;
    private boolean bindOnMove;
    private Scene childScene;
    private Scene parentScene;
    private boolean childModalUpdate;
    private boolean childModalTouch;

    /** Registers a touch area. */
    public void registerTouchArea(ITouchArea area) {
        areas.add(area);
    }

    /** Unregisters a touch area. */
    public boolean unregisterTouchArea(ITouchArea area) {
        return areas.remove(area);
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
        this.listener = listener;
    }

    public void registerUpdateHandler(IUpdateHandler handler) {
        handlers.add(handler);
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public void setChildScene(Scene child, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
        childScene = child;
        child.parentScene = this;
        childModalUpdate = modalUpdate;
        childModalTouch = modalTouch;
    }

    /** Back: the parent drops this child scene. */
    public void back() {
        // This scene's own child scene stays; AndEngine's back also clears it.
        if (parentScene != null) {
            parentScene.childScene = null;
            parentScene = null;
        }
    }

    public void setBackgroundEnabled(boolean enabled) {
        backgroundEnabled = enabled;
    }

    /** Binds a touch area that takes ACTION_DOWN to the rest of the gesture. */
    public void setTouchAreaBindingOnActionDownEnabled(boolean bind) {
        bindOnDown = bind;
    }

    /** Binds a touch area that takes ACTION_MOVE to the rest of the gesture. */
    public void setTouchAreaBindingOnActionMoveEnabled(boolean bind) {
        bindOnMove = bind;
    }

    /** Sorts children: nothing is drawn, so the order stays. */
    public void sortChildren() {
    }

    /** Its handlers in order, then children, then a child scene (a modal one updates alone). */
    @Override
    public void onEngineUpdate(float seconds) {
        if (childScene == null || !childModalUpdate) {
            for (int n = 0; n < handlers.size(); n++) {
                handlers.get(n).onUpdate(seconds);
            }
            super.onEngineUpdate(seconds);
        }
        if (childScene != null) {
            childScene.onEngineUpdate(seconds);
        }
    }

    protected boolean touchFromParent(TouchEvent event) {
        return onSceneTouch(event);
    }

    /** The event is in this scene's coordinates. */
    public boolean onSceneTouch(TouchEvent event) {
        if (childScene != null && (childScene.touchFromParent(event) || childModalTouch)) {
            return true;
        }
        Integer pointer = event.getPointerID();
        ITouchArea holder = event.isActionDown() ? null : bound.get(pointer);
        if (event.isActionDown() || event.isActionUp() || event.isActionCancel()) {
            bound.remove(pointer);
        }
        if (holder != null && touch(holder, event)) {
            return true;
        }
        for (ITouchArea area : new ArrayList<>(areas)) {
            if (area != holder && area.contains(event.getX(), event.getY()) && touch(area, event)) {
                if ((bindOnDown && event.isActionDown()) || (bindOnMove && event.isActionMove())) {
                    bound.put(pointer, area);
                }
                return true;
            }
        }
        return listener != null && listener.onSceneTouchEvent(this, event);
    }

    private static boolean touch(ITouchArea area, TouchEvent event) {
        float[] local = area.toLocal(event.getX(), event.getY());
        return area.onAreaTouched(event, local[0], local[1]);
    }
}
