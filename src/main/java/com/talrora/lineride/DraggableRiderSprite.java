package com.talrora.lineride;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Draggable copy of a rider that the player picks up, moves and drops.
 */
class DraggableRiderSprite extends RiderSprite {
	final RiderSprite owner;

	DraggableRiderSprite(RiderSprite owner, float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			PhysicsWorld physics, int type, ZoomCamera camera, int tag, int number, boolean follow) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, physics, type,
				camera, tag, number, follow);
		
		this.owner = owner;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Pick up rider if there is no other active rider and a ride has not started yet
		if (pSceneTouchEvent.isActionDown() == true && LineRiding.selectedObjectTag < 0 && LineRiding.rideActive == false) {
			// Enlarges the sprite as pick-up feedback; release() shrinks it back.
			setScale(1.25f);
			
			// Set this rider as active
			LineRiding.selectedObjectTag = getTag();
			
			return true;
		}
		// Move while dragging, ensuring it stays within designated bounds
		else if (pSceneTouchEvent.isActionMove() == true && LineRiding.selectedObjectTag == getTag()) {
			moveWithinBounds(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			
			return true;
		}
		// Set it down when it is let go
		else if (pSceneTouchEvent.isActionUp() == true && LineRiding.selectedObjectTag == getTag()) {
			release();
			
			return true;
		}
		
		return false;
	}

}
