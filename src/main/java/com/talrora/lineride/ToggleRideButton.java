/*
 * Toggles camera follow during a ride. On each touch-down it either chases the rider or releases
 * the camera, flips cameraFollowsRider and toggles the selection marker.
 */
package com.talrora.lineride;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ToggleRideButton extends Sprite {

	final StarCollecting collecting;
	
	ToggleRideButton(StarCollecting collecting, float pX, float pY, ITextureRegion region,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, region, vertexBufferObjectManager);
		this.collecting = collecting;
	}

	/*
	 * (non-Javadoc)
	 * @see org.andengine.entity.sprite.Sprite#onAreaTouched(org.andengine.input.touch.TouchEvent, float, float)
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			// Reads cameraFollowsRider before flipping it, so a null chase entity releases the camera when
			// following was on.
			if(collecting.cameraFollowsRider) collecting.camera.setChaseEntity(null);
			else collecting.camera.setChaseEntity(collecting.riderSprite);
			collecting.cameraFollowsRider = !collecting.cameraFollowsRider;
			// The marker is flipped rather than set from the flag. It stays in step because
			// ResetRideButton sets it from cameraFollowsRider at every ride start.
			collecting.selectionSprite.setVisible(!collecting.selectionSprite.isVisible());
		}
		// Every touch event is consumed.
		return true;
	}

}
