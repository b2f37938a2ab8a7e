package com.talrora.lineride;

import org.andengine.input.a.a_2;

/**
 * Rider sprite that the user can pick up and drag while no ride is running.
 */
class ZoomableSprite extends RiderSprite {
	final LineRiding riding;
	ZoomableSprite(LineRiding _riding,float 
			 pX, float pY, org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pTextureRegionBufferData,
			org.andengine.d.a.a.e physicsWorld, int i, org.andengine.b.a.d camera, 
			int firstNumber,final int lastNumber, boolean main) {
		super( pX,  pY, pTextureRegion,pTextureRegionBufferData,
				 physicsWorld,  i,  camera,  
				 firstNumber, lastNumber,  main);
		
		this.riding = _riding;
	}
	@Override
	public boolean onAreaTouched(
			final a_2 pSceneTouchEvent,
			final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		// Only one rider can be selected at a time; selectedRiderIndex below zero means none is
		// held.
		if (pSceneTouchEvent.isActionDown()
				&& LineRiding.selectedRiderIndex < 0 && !LineRiding.rideActive) {
			// Enlarging the sprite to 1.25 shows that it has been picked up.
			setScale(1.25f);
			LineRiding.selectedRiderIndex = getTag();
		 } else if (pSceneTouchEvent.isActionMove()
				&& LineRiding.selectedRiderIndex == getTag()) {
			moveWithinBounds(pSceneTouchEvent.getX() , pSceneTouchEvent.getY());
		} else if (pSceneTouchEvent.isActionUp() && LineRiding.selectedRiderIndex == getTag()) {
			release();
		} else {
			// Returning false lets touches from other riders fall through.
			return false;
		}
		return true;
	}
}
