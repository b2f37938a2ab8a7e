package com.talrora.lineride;

import org.andengine.input.a.a_2;

/**
 * Rider spawned from the icon bar; its touch handling matches ZoomableSprite.
 */
class SpawnedSprite extends RiderSprite {
	final SpawnSprite parent;
	SpawnedSprite(SpawnSprite sprite, float 
			 pX, float pY, org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pTextureRegionBufferData,
			org.andengine.d.a.a.e physicsWorld, int i, org.andengine.b.a.d camera, 
			int firstNumber,final int lastNumber, boolean main) {
		super( pX,  pY, pTextureRegion,pTextureRegionBufferData,
				 physicsWorld,  i,  camera,  
				 firstNumber, lastNumber,  main);
		
		this.parent = sprite;
	}
	@Override
	public boolean onAreaTouched(
			final a_2 pSceneTouchEvent,
			final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		// Picks up only when nothing is selected and no ride is running.
		if (pSceneTouchEvent.isActionDown()
				&& LineRiding.selectedRiderIndex < 0 && !LineRiding.rideActive) {
			setScale(1.25f);
			LineRiding.selectedRiderIndex = getTag();
		} else if (pSceneTouchEvent.isActionMove()
				&& LineRiding.selectedRiderIndex == getTag()) {
			moveWithinBounds(pSceneTouchEvent.getX() , pSceneTouchEvent.getY());
		} else if (pSceneTouchEvent.isActionUp() && LineRiding.selectedRiderIndex == getTag()) {
			release();
		} else {
			// Touches not meant for this rider pass through.
			return false;
		}
		return true;
	}
}
