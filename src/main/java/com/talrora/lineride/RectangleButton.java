/*
 * Toolbar button that selects the rectangle tool when a press ends on it. Down highlights and arms
 * it. Each later event, the up included, dims and disarms it when the point is outside and
 * rectangle is not the tool, or else highlights and re-arms it.
 */
package com.talrora.lineride;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class RectangleButton extends Rectangle {

	private boolean active;
	private boolean fired;
	final LineRiding riding;

	RectangleButton(LineRiding _riding,float pX, float pY, float pWidth,
			float pHeight, VertexBufferObjectManager pTextureRegionBufferData) {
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
					riding.setTool(Tool.rectangle);
				active = false;
				fired = false;
			}
			// With rectangle already chosen, moving off the area keeps the button highlighted and
			// fired true.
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
