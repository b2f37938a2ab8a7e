/*
 * Turns this rectangle into a button that requests the current ride to stop. Its touch handling
 * follows the same gesture pattern as the other toolbar buttons: pressed marks a gesture begun
 * here with a down event, and dragging tracks whether the finger is inside.
 */
package com.talrora.lineride;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class FlagButton extends Rectangle {
	final LineRiding riding;
	private boolean pressed;
	private boolean dragging;
	
	FlagButton(LineRiding lineRiding, float pX, float pY, float pWidth, float pHeight,VertexBufferObjectManager pVertexBufferObjectManager){
	       super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	       riding = lineRiding;
	}
	
    @Override
    public boolean onAreaTouched(TouchEvent pEvent, float Xinput,
			float Yinput) {
		boolean returnValue = true;
		if (pEvent.isActionDown()) {
			riding.highlightButton(this);
			pressed = true;
			dragging = true;
		}
		if (pressed){
			if (pEvent.isActionUp()) {
				// Only sets riding.stopRideRequested; nothing in this class acts on it.
				if (dragging)
					riding.stopRideRequested = true;
				pressed = false;
				dragging = false;
			} 
			// This check also runs on the release event, so the final highlight matches where the
			// finger was lifted.
			if (riding.isTouchOutside(this, pEvent)) {
				riding.dimButton(this);
				dragging = false;
			}
			else{
				riding.highlightButton(this);
				dragging = true;
			}
		} else
			returnValue = false;
		return returnValue;
	}
}
