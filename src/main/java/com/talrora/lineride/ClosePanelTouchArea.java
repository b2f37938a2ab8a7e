/*
 * Touch rectangle that hides the rating dialog when a finger goes down on it.
 */
package com.talrora.lineride;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ClosePanelTouchArea extends Rectangle {
	final StarCollecting activity;
	
	ClosePanelTouchArea(StarCollecting activity, float pX, float pY,
			float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		
		this.activity = activity;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() == true) {
			activity.hideRatingDialog();
		}
		
		// Every event is reported as handled, so move and up events over the area count as
		// consumed too.
		return true;
	}
}
