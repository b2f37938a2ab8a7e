/*
 * Toolbar button that sets the pencil tool when a press is released on it. Down highlights and
 * arms it. Each later event dims and disarms it if the point is outside while pencil is not the
 * tool, and otherwise highlights and re-arms it.
 */
package com.talrora.lineride;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PencilButton extends Rectangle {
	
	private boolean active;
	private boolean fired;
	final LineRiding riding;
	
	PencilButton(LineRiding _riding,float pX, float pY, float pWidth, float pHeight,
			final VertexBufferObjectManager pTextureRegionBufferData) {
		super(pX, pY, pWidth, pHeight, pTextureRegionBufferData);
		this.riding = _riding;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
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
			// If pencil is already current, leaving the area neither dims the button nor stops it
			// firing.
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
