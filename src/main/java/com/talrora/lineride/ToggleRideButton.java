package com.talrora.lineride;

import org.andengine.c.c_2;
import org.andengine.c.f.a_2;

/**
 * Switches the camera between following the rider and free.
 */
class ToggleRideButton extends a_2 {

	final StarCollecting collecting;
	
	ToggleRideButton(StarCollecting collecting, float pX, float pY, org.andengine.opengl.c.c.b region,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, region, vertexBufferObjectManager);
		this.collecting = collecting;
	}

	/*
	 * (non-Javadoc)
	 * @see org.andengine.c.f.a_2#a(org.andengine.input.a.a_2, float, float)
	 */
	@Override
	public boolean onAreaTouched(org.andengine.input.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			// Reads isStarted before flipping it, so a null chase entity releases the camera when
			// following was on.
			if(collecting.isStarted) collecting.camera.setChaseEntity((c_2) null);
			else collecting.camera.setChaseEntity(collecting.riderSprite);
			collecting.isStarted = !collecting.isStarted;
			// The selection marker's visibility is inverted to track the new state.
			collecting.selectionSprite.setVisible(!collecting.selectionSprite.isVisible());
		}
		return true;
	}

}
