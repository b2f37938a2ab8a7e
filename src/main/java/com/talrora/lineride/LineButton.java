package com.talrora.lineride;

import org.andengine.input.a.a_2;

/**
 * Tool button for line; it works like the other tool buttons.
 */
class LineButton extends org.andengine.c.c.b {

	private boolean active;
	private boolean fired;
	final LineRiding riding;

	LineButton(LineRiding _riding,float pX, float pY, float pWidth, float pHeight,
			final org.andengine.opengl.d.e pTextureRegionBufferData) {
		super(pX, pY, pWidth, pHeight, pTextureRegionBufferData);
		this.riding = _riding;
	}

	@Override
	public boolean onAreaTouched(a_2 pSceneTouchEvent,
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
					riding.setTool(Tool.line);
				active = false;
				fired = false;
			}
			// The active tool's button stays lit.
			if (riding.isPointOutside(this, pSceneTouchEvent)
					&& riding.tool != Tool.line) {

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
