/*
 * Toolbar button that switches to the line tool when a press is released on it. Down highlights
 * and arms it. From then on, each event dims and disarms it if the point is outside and line is
 * not the current tool, and otherwise highlights and re-arms it.
 */
package com.talrora.lineride;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class LineButton extends Rectangle {

	private boolean active;
	private boolean fired;
	final LineRiding riding;

	LineButton(LineRiding _riding,float pX, float pY, float pWidth, float pHeight,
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
					riding.setTool(Tool.line);
				active = false;
				fired = false;
			}
			// When line is already the tool, sliding off never dims the button and fired is set
			// true again.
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
