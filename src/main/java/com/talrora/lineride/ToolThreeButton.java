/*
 * Selects tool mode 3 on touch-down when introStep is 0 or at least 8, centres the eraser
 * rectangle in view, turns scrolling off and moves the cursor onto this button.
 */
package com.talrora.lineride;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ToolThreeButton extends Sprite {

	final StarCollecting collecting;
	
	ToolThreeButton(StarCollecting collecting, float pX, float pY,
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
		if(pSceneTouchEvent.isActionDown() && (collecting.introStep == 0 || collecting.introStep >= 8)){
			collecting.toolMode = 3;
			// Centres eraserRectangle on the camera. A centre of (400, 240) and a 50 x 50
			// rectangle give (375, 215).
			collecting.eraserRectangle.setPosition(collecting.camera.getCenterX() - collecting.eraserRectangle.getWidth()/2, collecting.camera.getCenterY() - collecting.eraserRectangle.getHeight()/2);
			collecting.scrollDetector.setEnabled(false);
			collecting.cursorSprite.setPosition(getX(), getY());
		}
		return true;
	}
}
