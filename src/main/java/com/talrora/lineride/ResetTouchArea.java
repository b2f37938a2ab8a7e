/*
 * Button that sends the rider back to the start flag, restoring sensor fixtures, reloading the
 * stars and leaving a position at which GameUpdateListener rebuilds the rider body.
 */
package com.talrora.lineride;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ResetTouchArea extends Sprite {
	final StarCollecting activity;
	
	ResetTouchArea(StarCollecting activity, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion,
				pVertexBufferObjectManager);
		
		this.activity = activity;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() == true) {
			// Only when no level-complete timer is running
			if (activity.levelEndCountdown == 0) {
				// Revert line colliding with rider
				for (int i = 0; i < activity.sensorFixtures.size(); i++) {
					activity.sensorFixtures.get(i).setSensor(false);
				}
				
				activity.sensorFixtures.clear();
				
				activity.started = false;
				// Example: a flag at (100, 200) that is 64 high and a 32 by 32 rider give (84,
				// 232), aligning the rider's bottom with the flag's; the update loop rebuilds
				// there only during a ride.
				activity.pendingRiderPosition = new float[] { activity.flagSprite.getX() - activity.riderSprite.getWidth() / 2, activity.flagSprite.getY() + (activity.flagSprite.getHeight() - activity.riderSprite.getHeight()) };
				activity.loadStarLocations(false);
			}
		}
		
		return true;
	}
}
