package com.talrora.lineride;

import org.andengine.input.a.a_2;

/**
 * Tool button for rectangle; it is chosen when a press is released inside it.
 */
class RectangleButton extends org.andengine.c.c.b {

	private boolean active;
	private boolean fired;
	final LineRiding riding;

	RectangleButton(LineRiding _riding,float pX, float pY, float pWidth,
			float pHeight, org.andengine.opengl.d.e pTextureRegionBufferData) {
		super(pX, pY, pWidth, pHeight, pTextureRegionBufferData);
		this.riding = _riding;
	}

	@Override
	public boolean onAreaTouched(
			final a_2 pSceneTouchEvent,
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
					riding.setTool(Tool.rectangle);
				active = false;
				fired = false;
			}
			// It dims only if it is not the current tool.
			if (riding.isPointOutside(this, pSceneTouchEvent)
					&& riding.tool != Tool.rectangle) {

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
