/*
 * Turns this rectangle into a button that zooms the camera in by one step when a gesture begun on
 * it is released over it. Steps are fine below a zoom factor of 0.25 and coarse above it, with a
 * cap of 2.
 */
package com.talrora.lineride;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ZoomInButton extends Rectangle {
	final LineRiding riding;
	private boolean pressed;
	private boolean dragging;
	
	ZoomInButton(LineRiding lineRiding, float pX, float pY, float pWidth, float pHeight,VertexBufferObjectManager pVertexBufferObjectManager){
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
					// Factors below 0.25 rise by 0.05 and larger ones by 0.25, clamped to 2. For
					// example, 0.2 becomes 0.25, then 0.5 on the next tap, and 1.8 would reach
					// 2.05, so it is set to 2.
					if (riding.camera.getZoomFactor() < 0.25f) riding.camera.setZoomFactor(riding.camera.getZoomFactor()+0.05f);
					else if (riding.camera.getZoomFactor()+0.25f <= 2f) riding.camera.setZoomFactor(riding.camera.getZoomFactor()+0.25f);
					else riding.camera.setZoomFactor(2f); // max 2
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
