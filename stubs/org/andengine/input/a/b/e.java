// Part of a plain stand-in of the game engine (no renderer): the pinch-zoom listener.
package org.andengine.input.a.b;

import org.andengine.input.a.a_2;

public interface e {
    /** Pinch started. */
    void onPinchZoomStarted(b detector, a_2 event);

    /** Zooming; factor = pointer distance / distance at start. */
    void onPinchZoom(b detector, a_2 event, float factor);

    /** Pinch finished. */
    void onPinchZoomFinished(b detector, a_2 event, float factor);
}
