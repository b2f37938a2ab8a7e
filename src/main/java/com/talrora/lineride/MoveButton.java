/*
 * Toolbar button that picks the move tool when a press ends on it. A down touch highlights and
 * arms it. Every later event, up included, either dims and disarms it (point outside, move not
 * current) or highlights and re-arms it.
 */
package com.talrora.lineride;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class MoveButton extends Rectangle {

	private boolean active;
	private boolean fired;
	final LineRiding riding;
	MoveButton(LineRiding _riding,float pX, float pY, float pWidth, float pHeight,
			final VertexBufferObjectManager pTextureRegionBufferData) {
		super(pX, pY, pWidth, pHeight, pTextureRegionBufferData);
		this.riding = _riding;
	}

	@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
		boolean check = true;
		if (pSceneTouchEvent.isActionDown()){
			riding.highlightButton(this);
			active = true;
			fired = true;
		}
		if (active){
			if (pSceneTouchEvent.isActionUp()){
				if (fired)
					riding.setTool(Tool.move);
				active = false;		
				fired = false;
			}
			// With move already selected, the else branch keeps the button lit and armed even off
			// its area.
			if (riding.isPointOutside(this, pSceneTouchEvent) && riding.tool != Tool.move){
			
				riding.dimButton(this);
				fired = false;
			} else {
				riding.highlightButton(this);
				fired = true;
			}
		}else check = false;
		return check;

	}

}
