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
    public void a(d area) {
        areas.add(area);
    }

    /** Unregisters a touch area. */
    public boolean b(d area) {
        return areas.remove(area);
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void a(org.andengine.b.b.d handler) {
        handlers.add(handler);
    }

    public void a(org.andengine.c.d.a.a background) {
        this.background = background;
    }

    public void a(e child, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
        childScene = child;
        child.parentScene = this;
        childModalUpdate = modalUpdate;
        childModalTouch = modalTouch;
    }

    /** Back: the parent drops this child scene. */
    public void d() {
        if (parentScene != null) {
            parentScene.childScene = null;
            parentScene = null;
        }
    }

    public void c(boolean enabled) {
        backgroundEnabled = enabled;
    }

    /** Binds a touch area that takes ACTION_DOWN to the rest of the gesture. */
    public void d(boolean bind) {
        bindOnDown = bind;
    }

    /** Binds a touch area that takes ACTION_MOVE to the rest of the gesture. */
    public void e(boolean bind) {
        bindOnMove = bind;
    }

    /** Sorts children: nothing is drawn, so the order stays. */
    public void h() {
    }

    /** Its handlers in order, then children, then a child scene (a modal one updates alone). */
    @Override
    public void onEngineUpdate(float seconds) {
        if (childScene == null || !childModalUpdate) {
            for (int n = 0; n < handlers.size(); n++) {
                handlers.get(n).a(seconds);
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
        d holder = event.f() ? null : bound.get(pointer);
        if (event.f() || event.g() || event.i()) {
            bound.remove(pointer);
        }
        if (holder != null && touch(holder, event)) {
            return true;
        }
        for (d area : new ArrayList<>(areas)) {
            if (area != holder && area.contains(event.b(), event.c()) && touch(area, event)) {
                if ((bindOnDown && event.f()) || (bindOnMove && event.h())) {
                    bound.put(pointer, area);
                }
                return true;
            }
        }
        return listener != null && listener.a(this, event);
    }

    private static boolean touch(d area, org.andengine.input.a.a_2 event) {
        float[] local = area.toLocal(event.b(), event.c());
        return area.a(event, local[0], local[1]);
    }
}
