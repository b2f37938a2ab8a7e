package com.talrora.lineride;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Button that puts the rider back at the flag and restores the editing HUD.
 */
class ResetRideButton extends Sprite {

	final StarCollecting collecting;
	
	ResetRideButton(StarCollecting collecting, float pX, float pY, ITextureRegion region,
			VertexBufferObjectManager vertexBufferObjectManager) {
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
		// Acts only on the touch event's isActionDown() state, outside intro steps 1 and 2, and only at the
		// default zoom.
		if(pSceneTouchEvent.isActionDown() && (collecting.introStep == 0 || collecting.introStep >= 3) && collecting.zoomLevel == collecting.defaultZoom){
			collecting.createRiderSprite();
			if(GameConfig.blackLines) {
				for(int i=0;i<collecting.lineLayer.getChildCount();i++){
					collecting.unusedLine = (DrawnLine) collecting.lineLayer.getChildByIndex(i);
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
			collecting.riderSprite.setPosition(collecting.flagSprite.getX() - collecting.riderSprite.getWidth()/2, collecting.flagSprite.getY() + (collecting.flagSprite.getHeight() - collecting.riderSprite.getHeight()));
			// A new dynamic body is created for the rider on every reset.
			Body mRiderBody = PhysicsFactory.createCircleBody(collecting.physicsWorld, collecting.riderSprite, BodyType.DynamicBody, collecting.defaultFixtureDef);
			// The camera follows the rider only while follow mode (isStarted) is on.
			if(collecting.isStarted) collecting.camera.setChaseEntity(collecting.riderSprite);
			collecting.camera.setBoundsEnabled(false);
			if(GameConfig.characterPlacement) collecting.backgroundLayer.attachChild(collecting.riderSprite);
			else collecting.scene.attachChild(collecting.riderSprite);
			collecting.physicsWorld.registerPhysicsConnector(new PhysicsConnector(collecting.riderSprite, mRiderBody, true, true));
			StarCollecting.ratingPromptActive = true;
			collecting.hud.unregisterTouchArea(collecting.normalButton);
			collecting.hud.unregisterTouchArea(collecting.singleRideButton);
			collecting.hud.unregisterTouchArea(collecting.bounceButton);
			collecting.hud.unregisterTouchArea(collecting.decorButton);
			collecting.hud.unregisterTouchArea(collecting.pencilButton);
			collecting.hud.unregisterTouchArea(collecting.undoButton);
			collecting.normalButton.setVisible(false);
			collecting.singleRideButton.setVisible(false);
			collecting.bounceButton.setVisible(false);
			collecting.decorButton.setVisible(false);
			collecting.pencilButton.setVisible(false);
			collecting.undoButton.setVisible(false);
			collecting.hud.registerTouchArea(collecting.eraserSprite);
			collecting.hud.registerTouchArea(collecting.pencilSprite);
			collecting.hud.registerTouchArea(collecting.lineColorSprite);
			collecting.eraserSprite.setVisible(true);
			collecting.pencilSprite.setVisible(true);
			collecting.lineColorSprite.setVisible(true);
			if(collecting.isStarted) collecting.selectionSprite.setVisible(true);
			else collecting.selectionSprite.setVisible(false);
			// Tool mode 4 turns scrolling on and moves the cursor to the speed button.
			collecting.toolMode = 4;
			collecting.scrollDetector.setEnabled(true);
			collecting.cursorSprite.setPosition(collecting.speedButton.getX(), collecting.speedButton.getY());
			for(int i = 0; i < collecting.lineTypeSprites.length; i++) {
				collecting.hud.unregisterTouchArea(collecting.lineTypeSprites[i]);
				collecting.lineTypeSprites[i].setVisible(false);
			}
			collecting.colorBarSprite.setVisible(false);
			// Advances the intro to step 3, which unlocks the buttons gated on introStep >= 3.
			collecting.advanceIntro(3);
			// With influenceGravityStars set, gravity comes from tilt and the fixed-gravity step
			// below is not reached.
			if(GameConfig.influenceGravityStars) {
				collecting.enableAccelerationSensor(collecting);
				return true;
			}
			// Otherwise gravity is forced to (0, GRAVITY_EARTH) unless its y is already that
			// value.
			if(collecting.physicsWorld.getGravity().y != SensorManager.GRAVITY_EARTH) collecting.physicsWorld.setGravity(new Vector2(0, SensorManager.GRAVITY_EARTH));
		}
		return true;
	}

}
