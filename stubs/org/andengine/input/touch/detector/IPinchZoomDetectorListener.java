// Part of a plain stand-in of the game engine (no renderer): the pinch-zoom listener.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public interface IPinchZoomDetectorListener {
    /** Pinch started. */
    void onPinchZoomStarted(PinchZoomDetector detector, TouchEvent event);

    /** Zooming; factor = pointer distance / distance at start. */
    void onPinchZoom(PinchZoomDetector detector, TouchEvent event, float factor);

    /** Pinch finished. */
    void onPinchZoomFinished(PinchZoomDetector detector, TouchEvent event, float factor);
}
