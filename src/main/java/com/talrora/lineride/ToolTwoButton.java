/*
 * Selects tool mode 2 on touch-down when introStep is 0 or at least 7, turns scrolling off and
 * moves the cursor sprite onto this button.
 */
package com.talrora.lineride;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ToolTwoButton extends Sprite {

	final StarCollecting collecting;
	
	ToolTwoButton(StarCollecting collecting, float pX, float pY,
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
		// Touches while introStep is 1 to 6 are consumed but change nothing.
		if(pSceneTouchEvent.isActionDown() && (collecting.introStep == 0 || collecting.introStep >= 7)){
			collecting.toolMode = 2;
			collecting.scrollDetector.setEnabled(false);
			collecting.cursorSprite.setPosition(getX(), getY());
		}
		return true;
	}
}
