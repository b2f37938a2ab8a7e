/*
 * Sprite button that opens the options menu: a touch-down posts a message with arg1 1 to the
 * activity's uiHandler, and MenuHandler then calls showOptionsMenu.
 */
package com.talrora.lineride;

import android.os.Message;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class MenuTouchArea extends Sprite {
	final StarCollecting activity;
	
	MenuTouchArea(StarCollecting activity, float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion,
				pVertexBufferObjectManager);
		this.activity = activity;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() == true) {
			// Let the UI thread show the menu
			Message msg = activity.uiHandler.obtainMessage();
			msg.arg1 = 1;
			activity.uiHandler.sendMessage(msg);
		}
		
		// Every event is reported as handled, but only the down event posts, so one press sends
		// one message.
		return true;
	}

}
