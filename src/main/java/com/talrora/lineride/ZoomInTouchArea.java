/*
 * Zoom-in button that steps the camera zoom factor up, and is ignored while a zoom transition is
 * still running.
 */
package com.talrora.lineride;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ZoomInTouchArea extends Sprite {
	final StarCollecting activity;
	
	ZoomInTouchArea(StarCollecting activity, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion,
				pVertexBufferObjectManager);
		this.activity = activity;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// When clicked, zooms the camera in (provided it hasn't reached max zoom)
		if (pSceneTouchEvent.isActionDown() == true && activity.zoomLevel == activity.defaultZoom) {
			// Below 0.25 the step is 0.05, otherwise it is 0.25 up to a cap of 2.0: for example
			// 0.2 goes to 0.25, 0.5 goes to 0.75, and 2.0 stays because 2.25 exceeds the cap.
			if (activity.camera.getZoomFactor() < 0.25f) {
				activity.camera.setZoomFactor(activity.camera.getZoomFactor() + 0.05f);
			}
			else if (activity.camera.getZoomFactor() + 0.25f <= 2.0f) {
				activity.camera.setZoomFactor(activity.camera.getZoomFactor() + 0.25f);
			}
			
			// advanceIntro(2) runs on each accepted press, even when the cap left the zoom
			// unchanged.
			activity.advanceIntro(2);
		}
		
		return true;
	}
}
