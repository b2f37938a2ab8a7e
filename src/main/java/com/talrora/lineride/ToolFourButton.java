package com.talrora.lineride;

import org.andengine.c.f.a_2;

/**
 * Selects tool mode 4, which lets the view scroll.
 */
class ToolFourButton extends a_2 {

	final StarCollecting collecting;
	
	ToolFourButton(StarCollecting collecting, float pX, float pY,
			org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, region, vertexBufferObjectManager);
		this.collecting = collecting;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.andengine.c.f.a_2#a(org.andengine.input.a.a_2, float, float)
	 */
	@Override
	public boolean onAreaTouched(org.andengine.input.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Available outside the intro or from intro step 5 onward.
		if(pSceneTouchEvent.isActionDown() && (collecting.introStep == 0 || collecting.introStep >= 5)){
			collecting.toolMode = 4;
			collecting.scrollDetector.setEnabled(true);
			// Moves the cursor onto this button to show the active tool.
			collecting.cursorSprite.setPosition(getX(), getY());
		}
		return true;
	}

}
