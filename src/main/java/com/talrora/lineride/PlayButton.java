/*
 * Button that starts a ride when a press is released on it. Down highlights and arms it. Each
 * later event dims and disarms it when isTouchOutside reports the touch outside, or else
 * highlights and re-arms it. The up event calls startRide only if it is still armed.
 */
package com.talrora.lineride;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PlayButton extends Rectangle {
	private boolean active;
	private boolean fired;
	final LineRiding riding;

	PlayButton(LineRiding _riding,float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pTextureRegionBufferData) {
		super(pX, pY, pWidth, pHeight, pTextureRegionBufferData);
		this.riding = _riding;
	}

	@Override
	public boolean onAreaTouched(
			final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		boolean check = true;
		if (pSceneTouchEvent.isActionDown()) {
			riding.highlightButton(this);
			active = true;
			fired = true;
		}
		if (active) {
			if (pSceneTouchEvent.isActionUp()) {
				if (fired)
					riding.startRide();
				active = false;
				fired = false;
			}
			// Unlike the tool buttons there is no exception for a current state, and the test is
			// isTouchOutside rather than isPointOutside.
			if (riding.isTouchOutside(this, pSceneTouchEvent)) {

				riding.dimButton(this);
				fired = false;
			} else {

				riding.highlightButton(this);
				fired = true;
			}
		} else
			check = false;
		return check;

	}

}
