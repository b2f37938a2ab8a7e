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
			LineRiding.highlightButton(riding, this);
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
			if (LineRiding.isTouchOutside(riding, this, pEvent)) {
				LineRiding.unhighlightButton(riding, this);
				dragging = false;
			}
			else{
				LineRiding.highlightButton(riding, this);
				dragging = true;
			}
		} else
			returnValue = false;
		return returnValue;
	}
}
