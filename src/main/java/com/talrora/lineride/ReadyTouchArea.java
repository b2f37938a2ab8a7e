package com.talrora.lineride;

import org.andengine.c.f.a_2;

class ReadyTouchArea extends a_2 {
	final StarCollecting activity;

	ReadyTouchArea(StarCollecting activity, float pX, float pY,
			org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		this.activity = activity;
	}
	
	@Override
	public boolean onAreaTouched(org.andengine.input.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only the down event matters, but true is returned for all events so the touch is always
		// consumed.
		if (pSceneTouchEvent.isActionDown() == true && StarCollecting.ratingPromptActive) {
			// Handled in the update loop; with no ride running there is nothing to stop
			activity.ratingRequested = true;
		}
		
		return true;
	}
}
