/*
 * Turns this rectangle into a button that zooms the camera out by one step when a gesture begun on
 * it is released over it. It mirrors ZoomInButton: coarse 0.25 steps down to 0.25, fine 0.05 steps
 * below that, and a floor of 0.075.
 */
package com.talrora.lineride;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ZoomOutButton extends Rectangle {
	final LineRiding riding;
	private boolean pressed;
	private boolean dragging;
	
	ZoomOutButton(LineRiding lineRiding, float pX, float pY, float pWidth, float pHeight,VertexBufferObjectManager pVertexBufferObjectManager){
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
					// For example, 0.5 drops to 0.25. At 0.25 the coarse step would give 0, so the
					// 0.05 step gives 0.2. At 0.1, subtracting 0.05 would give 0.05, below 0.075,
					// so the factor is set to 0.075.
					if (riding.camera.getZoomFactor()-0.25f >= 0.25f) riding.camera.setZoomFactor(riding.camera.getZoomFactor()-0.25f);// zoom step
					else if (riding.camera.getZoomFactor()-0.05f >= 0.075f) riding.camera.setZoomFactor(riding.camera.getZoomFactor()-0.05f);//min 0.075f when <0.25f
					else riding.camera.setZoomFactor(0.075f);
				}
				pressed = false;
				dragging = false;
			} 
			// This check also runs after a release, so a button released inside stays highlighted.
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
