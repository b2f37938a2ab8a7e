package com.talrora.lineride;

import org.andengine.c.f.a_2;

class ZoomOutTouchArea extends a_2 {
	final StarCollecting activity;
	
	ZoomOutTouchArea(StarCollecting activity, float pX, float pY, org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion,
				pVertexBufferObjectManager);
		
		this.activity = activity;
	}
	
	@Override
	public boolean onAreaTouched(org.andengine.input.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() == true && activity.zoomLevel == activity.defaultZoom) {
			// Steps of 0.25 down to 0.25, then 0.05 down to 0.1; e.g. 0.3 goes to 0.25, then 0.2.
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
