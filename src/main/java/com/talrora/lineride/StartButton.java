package com.talrora.lineride;

import android.content.Intent;

import org.andengine.c.g.b_2;
import org.andengine.input.a.a_2;

/**
 * Text button that opens LineRiding on release after a press that stayed on the button.
 */
class StartButton extends b_2 {
	
	private boolean pressed;
	final StartScreen screen;
	
	StartButton(StartScreen screen, float pX, float pY, org.andengine.opengl.a.e font,
			CharSequence pText, org.andengine.c.g.c textOptions,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, font, pText, textOptions, vertexBufferObjectManager);
		this.screen = screen;
	}

	@Override
	public boolean onAreaTouched(a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown()) {
			pressed = true;
			// Dims to 0.5 while held.
			setAlpha(0.5f);
		}
		// Release starts the game only if pressed is still true; moving off the button clears it.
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
        // The event is then passed on to the scene.
        screen.onSceneTouchEvent(screen.scene, pSceneTouchEvent);
        return true;
	}
}
