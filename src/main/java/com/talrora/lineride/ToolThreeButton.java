package com.talrora.lineride;

import org.andengine.c.f.a_2;

/**
 * Selects tool mode 3 and centres the eraser rectangle on the camera.
 */
class ToolThreeButton extends a_2 {

	final StarCollecting collecting;
	
	ToolThreeButton(StarCollecting collecting, float pX, float pY,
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
		// Available outside the intro or from intro step 8 onward.
		if(pSceneTouchEvent.isActionDown() && (collecting.introStep == 0 || collecting.introStep >= 8)){
			collecting.toolMode = 3;
			// Centring subtracts half the rectangle size from the camera centre.
			collecting.eraserRectangle.setPosition(collecting.camera.getCenterX() - collecting.eraserRectangle.getWidth()/2, collecting.camera.getCenterY() - collecting.eraserRectangle.getHeight()/2);
			// Scrolling is off so that drags act on the eraser rather than the view.
			collecting.scrollDetector.setEnabled(false);
			collecting.cursorSprite.setPosition(getX(), getY());
		}
		return true;
	}
}
