/*
 * Rider sprite that the user can pick up and drag while no ride runs, keeping a LineRiding
 * reference. A down touch enlarges it and claims the static selectedObjectTag with its own tag.
 * While it holds the tag, moves go through moveWithinBounds and the up touch calls release.
 */
package com.talrora.lineride;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ZoomableSprite extends RiderSprite {
	final LineRiding riding;
	ZoomableSprite(LineRiding _riding,float 
			 pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pTextureRegionBufferData,
			PhysicsWorld physicsWorld, int type, ZoomCamera camera, 
			int tag,final int number, boolean follow) {
		super( pX,  pY, pTextureRegion,pTextureRegionBufferData,
				 physicsWorld,  type,  camera,  
				 tag, number,  follow);
		
		this.riding = _riding;
	}
	@Override
	public boolean onAreaTouched(
			final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		// Only one rider can be selected at a time; selectedObjectTag below zero means none is
		// held.
		if (pSceneTouchEvent.isActionDown()
				&& LineRiding.selectedObjectTag < 0 && !LineRiding.rideActive) {
			// The 1.25 scale marks which sprite is held.
			setScale(1.25f);
			LineRiding.selectedObjectTag = getTag();
		 } else if (pSceneTouchEvent.isActionMove()
				&& LineRiding.selectedObjectTag == getTag()) {
			// Only the holder of selectedObjectTag reaches here, so one drag moves one sprite even
			// if touch areas overlap.
			moveWithinBounds(pSceneTouchEvent.getX() , pSceneTouchEvent.getY());
		} else if (pSceneTouchEvent.isActionUp() && LineRiding.selectedObjectTag == getTag()) {
			release();
		} else {
			// Returning false lets other touch areas see the event, such as a down while another
			// sprite holds the selection.
			return false;
		}
		return true;
	}
}
