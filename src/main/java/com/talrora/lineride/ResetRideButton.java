package com.talrora.lineride;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.andengine.c.c_2;
import org.andengine.c.f.a_2;

/**
 * Button that puts the rider back at the flag and restores the editing HUD.
 */
class ResetRideButton extends a_2 {

	final StarCollecting collecting;
	
	ResetRideButton(StarCollecting collecting, float pX, float pY, org.andengine.opengl.c.c.b region,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(pX, pY, region, vertexBufferObjectManager);
		this.collecting = collecting;
	}

	/*
	 * (non-Javadoc)
	 * @see org.andengine.c.f.a_2#a(org.andengine.input.a.a_2, float, float)
	 */
	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Acts only on the touch event's f() state, outside intro steps 1 and 2, and only at the
		// default zoom.
		if(pSceneTouchEvent.f() && (collecting.introStep == 0 || collecting.introStep >= 3) && collecting.zoomLevel == collecting.defaultZoom){
			collecting.createRiderSprite();
			if(GameConfig.blackLines) {
				for(int i=0;i<collecting.lineLayer.w();i++){
					collecting.unusedLine = (DrawnLine) collecting.lineLayer.c(i);
					collecting.unusedLine.setStill();
				}
			}
			// Lines made into sensors during the ride become solid again; the buffer is then
			// emptied so they are not restored twice.
			for(int i = 0; i < collecting.lineBuffer.size(); i++) {
				collecting.lineBuffer.get(i).setSensor(false);
			}
			collecting.lineBuffer.clear();
			collecting.started = false;
			// Places the rider centred horizontally on the flag with bottoms aligned: y = flag.y +
			// (flag height - rider height).
			collecting.riderSprite.b(collecting.flagSprite.f() - collecting.riderSprite.h()/2, collecting.flagSprite.c_() + (collecting.flagSprite.i() - collecting.riderSprite.i()));
			// A new dynamic body is created for the rider on every reset.
			Body mRiderBody = org.andengine.d.a.a.d.b(collecting.physicsWorld, collecting.riderSprite, BodyType.DynamicBody, collecting.defaultFixtureDef);
			// The camera follows the rider only while follow mode (isStarted) is on.
			if(collecting.isStarted) collecting.camera.a(collecting.riderSprite);
			collecting.camera.a(false);
			if(GameConfig.characterPlacement) collecting.backgroundLayer.b(collecting.riderSprite);
			else collecting.scene.b((c_2) collecting.riderSprite);
			collecting.physicsWorld.a(new org.andengine.d.a.a.b(collecting.riderSprite, mRiderBody, true, true));
			StarCollecting.ratingPromptActive = true;
			collecting.hud.b((org.andengine.c.d.d) collecting.normalButton);
			collecting.hud.b((org.andengine.c.d.d) collecting.singleRideButton);
			collecting.hud.b((org.andengine.c.d.d) collecting.bounceButton);
			collecting.hud.b((org.andengine.c.d.d) collecting.decorButton);
			collecting.hud.b((org.andengine.c.d.d) collecting.pencilButton);
			collecting.hud.b((org.andengine.c.d.d) collecting.undoButton);
			collecting.normalButton.a(false);
			collecting.singleRideButton.a(false);
			collecting.bounceButton.a(false);
			collecting.decorButton.a(false);
			collecting.pencilButton.a(false);
			collecting.undoButton.a(false);
			collecting.hud.a((org.andengine.c.d.d) collecting.eraserSprite);
			collecting.hud.a((org.andengine.c.d.d) collecting.pencilSprite);
			collecting.hud.a((org.andengine.c.d.d) collecting.lineColorSprite);
			collecting.eraserSprite.a(true);
			collecting.pencilSprite.a(true);
			collecting.lineColorSprite.a(true);
			if(collecting.isStarted) collecting.selectionSprite.a(true);
			else collecting.selectionSprite.a(false);
			// Tool mode 4 turns scrolling on and moves the cursor to the speed button.
			collecting.toolMode = 4;
			collecting.scrollDetector.a(true);
			collecting.cursorSprite.b(collecting.speedButton.f(), collecting.speedButton.c_());
			for(int i = 0; i < collecting.lineTypeSprites.length; i++) {
				collecting.hud.b((org.andengine.c.d.d) collecting.lineTypeSprites[i]);
				collecting.lineTypeSprites[i].a(false);
			}
			collecting.colorBarSprite.a(false);
			// Advances the intro to step 3, which unlocks the buttons gated on introStep >= 3.
			collecting.advanceIntro(3);
			// With influenceGravityStars set, gravity comes from tilt and the fixed-gravity step
			// below is not reached.
			if(GameConfig.influenceGravityStars) {
				collecting.a(collecting);
				return true;
			}
			// Otherwise gravity is forced to (0, GRAVITY_EARTH) unless its y is already that
			// value.
			if(collecting.physicsWorld.c().y != SensorManager.GRAVITY_EARTH) collecting.physicsWorld.a(new Vector2(0, SensorManager.GRAVITY_EARTH));
		}
		return true;
	}

}
