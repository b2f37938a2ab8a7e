package com.talrora.lineride;

import org.andengine.c.c_2;
import org.andengine.input.a.a_2;

class ModeToggleButton extends org.andengine.c.c.b {
	final LineRiding riding;
	private boolean pressed;
	private boolean dragging;
	
	ModeToggleButton(LineRiding lineRiding, float pX, float pY, float pWidth, float pHeight,org.andengine.opengl.d.e pVertexBufferObjectManager){
	       super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	       riding = lineRiding;
	}
	
    @Override
    public boolean onAreaTouched(a_2 pEvent, float Xinput,
			float Yinput) {
		boolean returnValue = true;
		if (pEvent.isActionDown()) {
			LineRiding.highlightButton(riding, this);
			pressed = true;
			dragging = true;
		}
		if (pressed){
			if (pEvent.isActionUp()) {
				if (dragging){
					// Icon 6 is shown while following and icon 7 otherwise. The camera is handed
					// the rider, or null.
					riding.cameraFollows = !riding.cameraFollows;
					if (riding.cameraFollows){
						riding.iconSprites[6].setVisible(true);
						riding.iconSprites[7].setVisible(false);
						riding.camera.setChaseEntity(riding.rider);
					}
					else{
						riding.iconSprites[6].setVisible(false);
						riding.iconSprites[7].setVisible(true);
						riding.camera.setChaseEntity((c_2)null);
					}
				}
				pressed = false;
				dragging = false;
			} 
			if (LineRiding.isTouchOutside(riding, this, pEvent)) {
				// While follow mode is on the highlight stays lit even off the button, showing the
				// toggle state.
				if (!riding.cameraFollows) LineRiding.unhighlightButton(riding, this);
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
