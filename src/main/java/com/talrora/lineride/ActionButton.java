/*
 * Turns this rectangle into an undo button. riding.undo() runs only when a touch that began on the
 * button with a down event is released while still over it. pressed marks a gesture that started
 * here. dragging tracks whether the finger is currently inside, and riding.highlightButton and
 * riding.dimButton show that state.
 */
package com.talrora.lineride;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ActionButton extends Rectangle {
	final LineRiding riding;
	private boolean pressed;
	private boolean dragging;
	
	ActionButton(LineRiding lineRiding, float pX, float pY, float pWidth, float pHeight,VertexBufferObjectManager pVertexBufferObjectManager){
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
		// Undo fires only on an isActionUp() event while the touch is still over the button. Sliding off
		// cancels it.
		if (pressed){
			if (pEvent.isActionUp()) {
				if (dragging)
					riding.undo();
				pressed = false;
				dragging = false;
			} 
			// This check also runs on the release event. A button released inside stays
			// highlighted, with dragging set again while pressed is false.
			if (!riding.isTouchOutside(this, pEvent)) {
				riding.highlightButton(this);
				dragging = true;
			}
			else{
				riding.dimButton(this);
				dragging = false;
			}
		} else
			returnValue = false;
		return returnValue;
	}  	
}
