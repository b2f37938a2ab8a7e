/*
 * Zoom-out button mirroring ZoomInTouchArea, stepping the camera zoom factor down only once any
 * zoom transition has finished.
 */
package com.talrora.lineride;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ZoomOutTouchArea extends Sprite {
	final StarCollecting activity;
	
	ZoomOutTouchArea(StarCollecting activity, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion,
				pVertexBufferObjectManager);
		
		this.activity = activity;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() == true && activity.zoomLevel == activity.defaultZoom) {
			// Steps are 0.25 while the result stays at least 0.25, then 0.05 down to 0.1: for
			// example 0.5 goes to 0.25, and 0.25 goes to 0.2 because 0 is below 0.25.
			if (activity.camera.getZoomFactor() - 0.25f >= 0.25f) {
				activity.camera.setZoomFactor(activity.camera.getZoomFactor() - 0.25f);
			}
			else if (activity.camera.getZoomFactor() - 0.05f >= 0.1f) {
				activity.camera.setZoomFactor(activity.camera.getZoomFactor() - 0.05f);
			}
			
			activity.advanceIntro(2);
		}
		
		return true;
	}
}
