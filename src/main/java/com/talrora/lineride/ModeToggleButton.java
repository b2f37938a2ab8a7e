/*
 * Turns this rectangle into a button that switches the camera between following the rider and
 * staying free. A gesture that starts and ends on the button flips riding.cameraFollows and sets
 * the camera's chase entity to match. Icon sprites 6 and 7 are swapped to show the mode.
 */
package com.talrora.lineride;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ModeToggleButton extends Rectangle {
	final LineRiding riding;
	private boolean pressed;
	private boolean dragging;
	
	ModeToggleButton(LineRiding lineRiding, float pX, float pY, float pWidth, float pHeight,VertexBufferObjectManager pVertexBufferObjectManager){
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
					riding.cameraFollows = !riding.cameraFollows;
					if (riding.cameraFollows){
						riding.iconSprites[6].setVisible(true);
						riding.iconSprites[7].setVisible(false);
						riding.camera.setChaseEntity(riding.rider);
					}
					else{
						riding.iconSprites[6].setVisible(false);
						riding.iconSprites[7].setVisible(true);
						riding.camera.setChaseEntity(null);
					}
				}
				pressed = false;
				dragging = false;
			} 
			if (riding.isTouchOutside(this, pEvent)) {
				// While following is on, the button stays highlighted even after the finger slides
				// off.
				if (!riding.cameraFollows) riding.dimButton(this);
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
