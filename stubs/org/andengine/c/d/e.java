// Part of a plain stand-in of the game engine (no renderer): a scene, with update handlers, touch areas and a child scene.
package org.andengine.c.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class e extends org.andengine.c.a_2 {
    private final List<d> areas = new ArrayList<>();
    private final List<org.andengine.b.b.d> handlers = new ArrayList<>();
    private final Map<Integer, d> bound = new HashMap<>();
    private c listener;
    private org.andengine.c.d.a.a background;
    private boolean backgroundEnabled = true;
    private boolean bindOnDown;
    private boolean bindOnMove;
    private e childScene;
    private e parentScene;
    private boolean childModalUpdate;
    private boolean childModalTouch;

    /** Registers a touch area. */
    public void registerTouchArea(d area) {
        areas.add(area);
    }

    /** Unregisters a touch area. */
    public boolean unregisterTouchArea(d area) {
        return areas.remove(area);
    }

    public void setOnSceneTouchListener(c listener) {
        this.listener = listener;
    }

    public void registerUpdateHandler(org.andengine.b.b.d handler) {
        handlers.add(handler);
    }

    public void setBackground(org.andengine.c.d.a.a background) {
        this.background = background;
    }

    public void setChildScene(e child, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
        childScene = child;
        child.parentScene = this;
        childModalUpdate = modalUpdate;
        childModalTouch = modalTouch;
    }

    /** Back: the parent drops this child scene. */
    public void back() {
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

    protected boolean touchFromParent(org.andengine.input.a.a_2 event) {
        return onSceneTouch(event);
    }

    /** The event is in this scene's coordinates. */
    public boolean onSceneTouch(org.andengine.input.a.a_2 event) {
        if (childScene != null && (childScene.touchFromParent(event) || childModalTouch)) {
            return true;
        }
        Integer pointer = event.getPointerID();
        d holder = event.isActionDown() ? null : bound.get(pointer);
        if (event.isActionDown() || event.isActionUp() || event.isActionCancel()) {
            bound.remove(pointer);
        }
        if (holder != null && touch(holder, event)) {
            return true;
        }
        for (d area : new ArrayList<>(areas)) {
            if (area != holder && area.contains(event.getX(), event.getY()) && touch(area, event)) {
                if ((bindOnDown && event.isActionDown()) || (bindOnMove && event.isActionMove())) {
                    bound.put(pointer, area);
                }
                return true;
            }
        }
        return listener != null && listener.onSceneTouchEvent(this, event);
    }

    private static boolean touch(d area, org.andengine.input.a.a_2 event) {
        float[] local = area.toLocal(event.getX(), event.getY());
        return area.onAreaTouched(event, local[0], local[1]);
    }
}
