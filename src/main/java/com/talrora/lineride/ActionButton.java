package com.talrora.lineride;

import org.andengine.input.a.a_2;

class ActionButton extends org.andengine.c.c.b {
	final LineRiding riding;
	private boolean pressed;
	private boolean dragging;
	
	ActionButton(LineRiding lineRiding, float pX, float pY, float pWidth, float pHeight,org.andengine.opengl.d.e pVertexBufferObjectManager){
	       super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	       riding = lineRiding;
	}
	
    @Override
    public boolean onAreaTouched(a_2 pEvent, float Xinput,
			float Yinput) {
		// Events arriving while not pressed return false, so they fall through to other handlers.
		boolean returnValue = true;
		if (pEvent.isActionDown()) {
			LineRiding.highlightButton(riding, this);
			pressed = true;
			dragging = true;
		}
		// Undo fires only on a g() event while the touch is still over the button. Sliding off
		// cancels it.
		if (pressed){
			if (pEvent.isActionUp()) {
				if (dragging)
					riding.undo();
				pressed = false;
				dragging = false;
			} 
			if (!LineRiding.isTouchOutside(riding, this, pEvent)) {
				LineRiding.highlightButton(riding, this);
				dragging = true;
			}
			else{
				LineRiding.unhighlightButton(riding, this);
				dragging = false;
			}
		} else
			returnValue = false;
		return returnValue;
	}  	
}
