/*
 * Rider sprite placed from the icon bar that the user can drag while no ride runs. Selection is
 * shared through LineRiding's static selectedObjectTag. A down touch claims it only when it is
 * negative, moves follow the finger through moveWithinBounds only for the holder, and the holder's
 * up calls release. It keeps the SpawnSprite that made it.
 */
package com.talrora.lineride;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SpawnedSprite extends RiderSprite {
	final SpawnSprite parent;
	SpawnedSprite(SpawnSprite sprite, float 
			 pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pTextureRegionBufferData,
			PhysicsWorld physicsWorld, int type, ZoomCamera camera, 
			int tag,final int number, boolean follow) {
		super( pX,  pY, pTextureRegion,pTextureRegionBufferData,
				 physicsWorld,  type,  camera,  
				 tag, number,  follow);
		
		this.parent = sprite;
	}
	@Override
	public boolean onAreaTouched(
			final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		// Requiring a negative selectedObjectTag stops a second sprite from being grabbed while
		// one is held.
		if (pSceneTouchEvent.isActionDown()
				&& LineRiding.selectedObjectTag < 0 && !LineRiding.rideActive) {
			setScale(1.25f);
			LineRiding.selectedObjectTag = getTag();
		} else if (pSceneTouchEvent.isActionMove()
				&& LineRiding.selectedObjectTag == getTag()) {
			// The raw scene position of the touch is passed on, and moveWithinBounds applies the
			// limits.
			moveWithinBounds(pSceneTouchEvent.getX() , pSceneTouchEvent.getY());
		} else if (pSceneTouchEvent.isActionUp() && LineRiding.selectedObjectTag == getTag()) {
			release();
		} else {
			// Events that match none of these cases return false, so other touch areas can take
			// them.
			return false;
		}
		return true;
	}
}
