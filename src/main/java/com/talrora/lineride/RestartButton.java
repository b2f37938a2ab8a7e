/*
 * Turns this rectangle into a button that, when a gesture begun on it is released over it, posts a
 * message to riding.handler. The options screen is then shown through that handler instead of
 * directly from the touch callback.
 */
package com.talrora.lineride;

import android.os.Message;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class RestartButton extends Rectangle {
	final LineRiding riding;
	private boolean pressed;
	private boolean dragging;
	
	RestartButton(LineRiding lineRiding, float pX, float pY, float pWidth, float pHeight,VertexBufferObjectManager pVertexBufferObjectManager){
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
				if (dragging){
				// arg1 = 1 is the value RidingHandler maps to showOptionsMenu. Sending it queues
				// the call to run on the handler's thread.
				Message msg2 = riding.handler.obtainMessage();
				msg2.arg1 = 1;
				riding.handler.sendMessage(msg2);
				}
				pressed = false;
				dragging = false;
			} 
			// This check runs after a release as well, so a button released inside stays
			// highlighted.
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
