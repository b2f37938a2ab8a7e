package com.talrora.lineride;

import org.andengine.input.a.a_2;

/**
 * Draggable copy of a rider that the player picks up, moves and drops.
 */
class DraggableRiderSprite extends RiderSprite {
	final RiderSprite owner;

	DraggableRiderSprite(RiderSprite owner, float pX, float pY,
			org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager,
			org.andengine.d.a.a.e physics, int type, org.andengine.b.a.d spawn, int z, int number, boolean follow) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, physics, type,
				spawn, z, number, follow);
		
		this.owner = owner;
	}

	@Override
	public boolean onAreaTouched(a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Pick up rider if there is no other active rider and a ride has not started yet
		if (pSceneTouchEvent.isActionDown() == true && LineRiding.selectedRiderIndex < 0 && LineRiding.rideActive == false) {
			// Enlarges the sprite as pick-up feedback; release() shrinks it back.
			setScale(1.25f);
			
			// Set this rider as active
			LineRiding.selectedRiderIndex = getTag();
			
			return true;
		}
		// Move while dragging, ensuring it stays within designated bounds
		else if (pSceneTouchEvent.isActionMove() == true && LineRiding.selectedRiderIndex == getTag()) {
			moveWithinBounds(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			
			return true;
		}
		// Set it down when it is let go
		else if (pSceneTouchEvent.isActionUp() == true && LineRiding.selectedRiderIndex == getTag()) {
			release();
			
			return true;
		}
		
		return false;
	}

}
