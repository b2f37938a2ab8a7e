package com.talrora.lineride;

import org.andengine.input.a.a_2;

/**
 * Rectangle that closes the rating dialog on touch down.
 */
class ClosePanelTouchArea extends org.andengine.c.c.b {
	final StarCollecting activity;
	
	ClosePanelTouchArea(StarCollecting activity, float pX, float pY,
			float pWidth, float pHeight,
			org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		
		this.activity = activity;
	}
	
	@Override
	public boolean onAreaTouched(a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() == true) {
			activity.hideRatingDialog();
		}
		
		// Returns true for every event so touches do not reach things under the panel.
		return true;
	}
}
