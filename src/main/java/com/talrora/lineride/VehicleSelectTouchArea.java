package com.talrora.lineride;

import org.andengine.c.f.a_2;

class VehicleSelectTouchArea extends a_2 {
	final StarCollecting activity;
	private LineType vehicle;
	
	VehicleSelectTouchArea(StarCollecting activity, float pX, float pY,
			org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager, LineType[] vehicles) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		this.activity = activity;
		// The vehicle is fixed when the area is built, from lineTypeIndex at that time.
		vehicle = vehicles[activity.lineTypeIndex];
	}

	@Override
	public boolean onAreaTouched(org.andengine.input.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() == true) {
			activity.lineType = vehicle;
			// Moves the colour bar onto this button to mark the selection.
			activity.colorBarSprite.setPosition(getX(), getY());
			
			// Visual feedback
			if (GameConfig.showHints) {
				activity.showLineDescription(getX() - activity.paperSprite.getWidth(), getY(), vehicle);
			}
			
			activity.advanceIntro(6);
		}
		
		return true;
	}

}
