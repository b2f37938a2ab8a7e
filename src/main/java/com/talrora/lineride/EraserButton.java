package com.talrora.lineride;

import org.andengine.input.a.a_2;

/**
 * Tool button for the eraser; selecting it also refreshes the lists.
 */
class EraserButton extends org.andengine.c.c.b {

	private boolean active;
	private boolean fired;
	final LineRiding riding;
	EraserButton(LineRiding _riding,float pX, float pY, float pWidth, float pHeight,
			org.andengine.opengl.d.e pTextureRegionBufferData) {
		super(pX, pY, pWidth, pHeight, pTextureRegionBufferData);
		this.riding = _riding;
	}

	@Override public boolean onAreaTouched(a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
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
					// The lists are refreshed only when the tool is actually selected.
					riding.refreshLists();
				}
				active = false;		
				fired = false;
			}
			// The eraser button does not dim while the eraser is the current tool.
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
