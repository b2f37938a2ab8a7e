package com.talrora.lineride;

import org.andengine.input.a.a_2;

/**
 * Tool button for pencil; it is chosen when a press is released inside it.
 */
class PencilButton extends org.andengine.c.c.b {
	
	private boolean active;
	private boolean fired;
	final LineRiding riding;
	
	PencilButton(LineRiding _riding,float pX, float pY, float pWidth, float pHeight,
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
					riding.setTool(Tool.pencil);
				active = false;
				fired = false;
			}
			// The current tool's button is never dimmed here.
			if (riding.isPointOutside(this, pSceneTouchEvent)
					&& riding.tool != Tool.pencil) {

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
