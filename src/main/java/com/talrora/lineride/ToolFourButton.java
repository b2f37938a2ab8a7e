/*
 * Selects tool mode 4 on touch-down when introStep is 0 or at least 5, turns scrolling on and
 * moves the cursor sprite onto this button.
 */
package com.talrora.lineride;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ToolFourButton extends Sprite {

	final StarCollecting collecting;
	
	ToolFourButton(StarCollecting collecting, float pX, float pY,
			ITextureRegion region, VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, region, vertexBufferObjectManager);
		this.collecting = collecting;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.andengine.entity.sprite.Sprite#onAreaTouched(org.andengine.input.touch.TouchEvent, float, float)
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown() && (collecting.introStep == 0 || collecting.introStep >= 5)){
			collecting.toolMode = 4;
			// Of the tool modes set in these buttons, only mode 4 enables scrolling; modes 1 to 3
			// disable it.
			collecting.scrollDetector.setEnabled(true);
			// The cursor marks the chosen tool by moving to this button's own position.
			collecting.cursorSprite.setPosition(getX(), getY());
		}
		return true;
	}

}
