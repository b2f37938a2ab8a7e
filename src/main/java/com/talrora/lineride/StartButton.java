/*
 * Text button on the start screen that launches the LineRiding activity when a touch goes down and
 * then up on it. pressed records the touch-down and is cleared once the touch moves outside the
 * button. Every event is then shifted by the camera's vertical offset and forwarded to
 * StartScreen's scene touch handler, so the screen behind the button still receives the touch.
 */
package com.talrora.lineride;

import android.content.Intent;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class StartButton extends Text {
	
	/**
	 * Only an up that follows a down, with no exit from the button in between, starts the game.
	 */
	private boolean pressed;
	final StartScreen screen;
	
	StartButton(StartScreen screen, float pX, float pY, IFont font,
			CharSequence pText, TextOptions textOptions,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, font, pText, textOptions, vertexBufferObjectManager);
		this.screen = screen;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown()) {
			pressed = true;
			// Half opacity while held; 0.75 once the touch leaves the button.
			setAlpha(0.5f);
		}
		if(pSceneTouchEvent.isActionUp() && pressed) {
			Intent startGame = new Intent(screen, LineRiding.class);
			screen.startActivity(startGame);
		}
        System.out.println(new StringBuilder().append(pSceneTouchEvent.getX()).append(", ").append(getX()).append(", ").append(pSceneTouchEvent.getY()).append(", ").append(getY()).toString());
        if(screen.isTouchOutsideButton(this, pSceneTouchEvent)){
            pressed = false; 
            setAlpha(0.75f);
        }
        // Shift the touch by the camera offset before passing it on to the scene
        pSceneTouchEvent.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY() + screen.camera.getCenterY() - 240f);
        screen.onSceneTouchEvent(screen.scene, pSceneTouchEvent);
        return true;
	}
}
