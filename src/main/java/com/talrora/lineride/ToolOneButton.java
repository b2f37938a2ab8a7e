/*
 * Selects tool mode 1 on every touch-down. Unlike the other tool buttons it has no introStep
 * check. Scrolling is turned off and the cursor sprite moves onto this button.
 */
package com.talrora.lineride;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ToolOneButton extends Sprite {

	final StarCollecting collecting;
	
	ToolOneButton(StarCollecting collecting, float pX, float pY,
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
		if(pSceneTouchEvent.isActionDown()){
			collecting.toolMode = 1;
			collecting.scrollDetector.setEnabled(false);
			collecting.cursorSprite.setPosition(getX(), getY());
		}
		// The touch is consumed whether or not it was a down event.
		return true;
	}

}
