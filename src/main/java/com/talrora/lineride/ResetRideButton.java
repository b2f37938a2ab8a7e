/*
 * Starts a ride on touch-down, but only at the default zoom. It builds a rider sprite and a
 * dynamic circle body at the flag and makes solid again every line the contact listener turned
 * into a sensor. It links sprite and body through a PhysicsConnector and sets the static
 * rideActive flag. The HUD then trades its six editing buttons and the line-type sprites for the
 * follow and zoom buttons, tool mode 4 is forced, and the intro is advanced. Gravity is set last,
 * either from tilt or as fixed downward earth gravity.
 */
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
 * Button that puts the rider at the flag and starts the ride, swapping the editing HUD for the riding one.
 */
class ResetRideButton extends Sprite {

	/**
	 * Shared game state that supplies the sprites, physics world, camera and HUD buttons used
	 * here.
	 */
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
			// Runs before any use of collecting.riderSprite below.
			collecting.createRiderSprite();
			if(GameConfig.blackLines) {
				for(int i=0;i<collecting.lineLayer.getChildCount();i++){
					// Each line also passes through unusedLine, which ends up holding the last
					// child.
					collecting.unusedLine = (DrawnLine) collecting.lineLayer.getChildByIndex(i);
					collecting.unusedLine.paintBlack();
				}
			}
			// Each ride starts with every line solid; clearing the list and started also resets
			// the contact listener's marking.
			for(int i = 0; i < collecting.sensorFixtures.size(); i++) {
				collecting.sensorFixtures.get(i).setSensor(false);
			}
			collecting.sensorFixtures.clear();
			collecting.started = false;
			// Centres the rider on the flag's left x and lines up both bottoms. For example, a
			// flag at (100, 200) with height 64 and a 32 x 32 rider gives (84, 232).
			collecting.riderSprite.setPosition(collecting.flagSprite.getX() - collecting.riderSprite.getWidth()/2, collecting.flagSprite.getY() + (collecting.flagSprite.getHeight() - collecting.riderSprite.getHeight()));
			// The body takes its size and start position from the sprite just placed, so
			// positioning must come first.
			Body riderBody = PhysicsFactory.createCircleBody(collecting.physicsWorld, collecting.riderSprite, BodyType.DynamicBody, collecting.riderFixtureDef);
			// The camera follows the rider only while follow mode (cameraFollowsRider) is on.
			if(collecting.cameraFollowsRider) collecting.camera.setChaseEntity(collecting.riderSprite);
			// Camera bounds are turned off for the ride, so the camera can move anywhere.
			collecting.camera.setBoundsEnabled(false);
			if(GameConfig.characterPlacement) collecting.backgroundLayer.attachChild(collecting.riderSprite);
			else collecting.scene.attachChild(collecting.riderSprite);
			// The two true flags make the sprite take both position and rotation from the body.
			collecting.physicsWorld.registerPhysicsConnector(new PhysicsConnector(collecting.riderSprite, riderBody, true, true));
			StarCollecting.rideActive = true;
			// Editing buttons stop receiving touches and are hidden, so the track can't be edited
			// mid-ride.
			collecting.hud.unregisterTouchArea(collecting.playButton);
			collecting.hud.unregisterTouchArea(collecting.eraserButton);
			collecting.hud.unregisterTouchArea(collecting.lineButton);
			collecting.hud.unregisterTouchArea(collecting.pencilButton);
			collecting.hud.unregisterTouchArea(collecting.undoButton);
			collecting.hud.unregisterTouchArea(collecting.menuButton);
			collecting.playButton.setVisible(false);
			collecting.eraserButton.setVisible(false);
			collecting.lineButton.setVisible(false);
			collecting.pencilButton.setVisible(false);
			collecting.undoButton.setVisible(false);
			collecting.menuButton.setVisible(false);
			// The ride controls become touchable and visible.
			collecting.hud.registerTouchArea(collecting.followButton);
			collecting.hud.registerTouchArea(collecting.zoomOutButton);
			collecting.hud.registerTouchArea(collecting.zoomInButton);
			collecting.followButton.setVisible(true);
			collecting.zoomOutButton.setVisible(true);
			collecting.zoomInButton.setVisible(true);
			// The marker shows exactly when follow mode is on; ToggleRideButton relies on this,
			// because it only flips the marker.
			if(collecting.cameraFollowsRider) collecting.selectionSprite.setVisible(true);
			else collecting.selectionSprite.setVisible(false);
			// Tool mode 4 turns scrolling on and moves the cursor to the move button.
			collecting.toolMode = 4;
			collecting.scrollDetector.setEnabled(true);
			collecting.cursorSprite.setPosition(collecting.moveButton.getX(), collecting.moveButton.getY());
			// The line-type choosers are taken off the HUD along with the colour bar.
			for(int i = 0; i < collecting.lineTypeSprites.length; i++) {
				collecting.hud.unregisterTouchArea(collecting.lineTypeSprites[i]);
				collecting.lineTypeSprites[i].setVisible(false);
			}
			collecting.colorBarSprite.setVisible(false);
			// advanceIntro(3) is called on every ride start, whatever the current intro step.
			collecting.advanceIntro(3);
			// With influenceGravityStars set, gravity comes from tilt and the fixed-gravity step
			// below is not reached.
			if(GameConfig.influenceGravityStars) {
				collecting.enableAccelerationSensor(collecting);
				return true;
			}
			// Sets gravity to (0, SensorManager.GRAVITY_EARTH), about 9.81 downward in y, only
			// when y differs; this also zeroes any x component.
			if(collecting.physicsWorld.getGravity().y != SensorManager.GRAVITY_EARTH) collecting.physicsWorld.setGravity(new Vector2(0, SensorManager.GRAVITY_EARTH));
		}
		// The touch is consumed even when the guard rejects it.
		return true;
	}

}
