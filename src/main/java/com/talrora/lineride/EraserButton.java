/*
 * Toolbar button that selects the eraser tool when a press ends on it. A down touch highlights and
 * arms it. Each later event, the up included, dims and disarms it when the point is outside and
 * eraser is not already the tool, or else highlights and re-arms it.
 */
package com.talrora.lineride;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class EraserButton extends Rectangle {

	private boolean active;
	/**
	 * Whether letting go now should select the tool.
	 */
	private boolean fired;
	final LineRiding riding;
	EraserButton(LineRiding _riding,float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pTextureRegionBufferData) {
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
				if (fired){
					riding.setTool(Tool.eraser);
					// Of the tool buttons shown, only this one also refreshes the lists after
					// switching.
					riding.refreshLists();
				}
				active = false;		
				fired = false;
			}
			// This check still runs on the up event after active is cleared, so it sets the final
			// highlight or dim.
			if (riding.isPointOutside(this, pSceneTouchEvent) && riding.tool != Tool.eraser){
			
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
