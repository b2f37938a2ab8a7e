/*
 * Lets the user drag LineRiding's startFlag while no ride is active. A down touch enlarges the
 * flag and sets draggingStart. Each move, while that flag holds, centres the flag under the finger
 * and clamps it inside the camera bounds. The up touch restores the scale and clears
 * draggingStart, and any other event returns false.
 */
package com.talrora.lineride;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DraggableSprite extends Sprite {
	final LineRiding riding;
	float dragX;
	float dragY;
	DraggableSprite(LineRiding _riding, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pTextureRegionBufferData) {
		super(pX, pY, pTextureRegion, pTextureRegionBufferData);
		this.riding = _riding;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

		// A move or up without a down accepted here is refused by the draggingStart checks below.
		if (pSceneTouchEvent.isActionDown() && !this.riding.rideActive) {
			riding.startFlag.setScale(1.25f);
			riding.draggingStart = true;			
		} else if (pSceneTouchEvent.isActionMove() && riding.draggingStart) {
			// Subtracting half the size puts the flag's centre under the finger: a touch at x 200
			// on a 40-wide flag gives dragX 180.
			dragX = pSceneTouchEvent.getX() - riding.startFlag.getWidth() / 2;
			dragY = pSceneTouchEvent.getY() - riding.startFlag.getHeight() / 2;
			// The right and bottom checks and clamps use the full width or height, so the flag stays
			// wholly inside.
			if (dragX < this.riding.camera.getBoundsXMin())
				dragX = this.riding.camera.getBoundsXMin();
			else if (dragX + riding.startFlag.getWidth() > riding.camera.getBoundsXMax())
				dragX = this.riding.camera.getBoundsXMax() - riding.startFlag.getWidth();

			// Vertical clamp mirrors the horizontal one: the top edge stops at boundsYMin, the
			// bottom edge at boundsYMax.
			if (dragY < this.riding.camera.getBoundsYMin())
				dragY = this.riding.camera.getBoundsYMin();

			else if (dragY + riding.startFlag.getHeight() > riding.camera.getBoundsYMax())
				dragY = this.riding.camera.getBoundsYMax() - riding.startFlag.getHeight();
			riding.startFlag.setPosition(dragX, dragY);
		} else if (pSceneTouchEvent.isActionUp() && riding.draggingStart) {
			riding.startFlag.setScale(1);
			riding.draggingStart = false;
		} else {
			// Returning false leaves the event unhandled, so other touch areas can take it.
			return false;
		}
		return true;
	}
}
