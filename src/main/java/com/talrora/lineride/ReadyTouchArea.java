/*
 * Button that asks for the current ride to end: a touch-down during a ride sets stopRideRequested,
 * and once no level-end countdown is running, GameUpdateListener's 50 ms tick resets the rider,
 * camera and HUD.
 */
package com.talrora.lineride;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ReadyTouchArea extends Sprite {
	final StarCollecting activity;

	ReadyTouchArea(StarCollecting activity, float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		this.activity = activity;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() == true && StarCollecting.rideActive) {
			// Handled in the update loop; with no ride running there is nothing to stop
			activity.stopRideRequested = true;
		}
		
		// All events are consumed, even when no ride is active.
		return true;
	}
}
