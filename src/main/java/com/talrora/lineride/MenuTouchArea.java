package com.talrora.lineride;

import android.os.Message;

import org.andengine.c.f.a_2;

class MenuTouchArea extends a_2 {
	final StarCollecting activity;
	
	MenuTouchArea(StarCollecting activity, float pX, float pY, org.andengine.opengl.c.c.b pTextureRegion,
			org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion,
				pVertexBufferObjectManager);
		this.activity = activity;
	}
	
	@Override
	public boolean onAreaTouched(org.andengine.input.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() == true) {
			// Let the UI thread show the menu
			Message msg = activity.uiHandler.obtainMessage();
			msg.arg1 = 1;
			activity.uiHandler.sendMessage(msg);
		}
		
		return true;
	}

}
