package com.talrora.lineride;

import org.andengine.c.f.a_2;

/**
 * Selects tool mode 1; unlike the other tools, it is not gated on the intro step.
 */
class ToolOneButton extends a_2 {

	final StarCollecting collecting;
	
	ToolOneButton(StarCollecting collecting, float pX, float pY,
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
		if(pSceneTouchEvent.isActionDown()){
			collecting.toolMode = 1;
			// Scrolling is off so drags go to the tool.
			collecting.scrollDetector.setEnabled(false);
			collecting.cursorSprite.setPosition(getX(), getY());
		}
		return true;
	}

}
