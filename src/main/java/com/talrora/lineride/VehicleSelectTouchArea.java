/*
 * Line-type button: a touch-down makes its LineType the activity's current one, moves
 * colorBarSprite onto the button and, when hints are on, shows that type's description to its
 * left.
 */
package com.talrora.lineride;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class VehicleSelectTouchArea extends Sprite {
	final StarCollecting activity;
	private LineType vehicle;
	
	VehicleSelectTouchArea(StarCollecting activity, float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, LineType[] vehicles) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		this.activity = activity;
		// The type is fixed from lineTypeIndex at construction, so each button must be built while
		// that index names its own entry.
		vehicle = vehicles[activity.lineTypeIndex];
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() == true) {
			activity.lineType = vehicle;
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
