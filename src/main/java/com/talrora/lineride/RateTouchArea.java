/*
 * Touch rectangle on the rating dialog that closes the dialog and opens the app's store page
 * through an ACTION_VIEW intent.
 */
package com.talrora.lineride;

import android.content.Intent;
import android.net.Uri;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class RateTouchArea extends Rectangle {
	final StarCollecting activity;

	RateTouchArea(StarCollecting activity, float pX, float pY,
			float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		
		this.activity = activity;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() == true) {
			// Remove dialog
			activity.hideRatingDialog();
			
			// The dialog is hidden before the viewer is launched, and only on touch-down, so one
			// press launches it once.
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.talrora.lineride");
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
		
		return true;
	}
}
