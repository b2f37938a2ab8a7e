package com.talrora.lineride;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

/**
 * Per-frame update with three throttled sections of 100, 50 and 200 milliseconds.
 */
class GameUpdateListener implements IUpdateHandler {
	final StarCollecting activity;
	
	GameUpdateListener(StarCollecting activity) {
		this.activity = activity;
	}
	
	@Override
	public void reset() {
		return;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// 1234.4323 in pendingRiderPosition[0] means no reset is pending; any other value asks for a
		// rebuild at those coordinates.
		if (activity.pendingRiderPosition[0] != 1234.4323f && activity.rideActive == true) {
			// Destroy body and recreate it
			PhysicsConnector riderConnector = activity.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(activity.riderSprite);
			activity.physicsWorld.unregisterPhysicsConnector(riderConnector);
			// The connector is unregistered before its body is destroyed, so nothing moves a
			// sprite whose body is gone.
			activity.physicsWorld.destroyBody(riderConnector.getBody());
			// Mark it as dirty so the GC knows to run
			activity.dirty = true;
			
			// Move rider back to original position
			activity.riderSprite.setPosition(activity.pendingRiderPosition[0], activity.pendingRiderPosition[1]);
			
			Body riderBody = PhysicsFactory.createCircleBody(activity.physicsWorld, activity.riderSprite, BodyType.DynamicBody, activity.riderFixtureDef);
			activity.physicsWorld.registerPhysicsConnector(new PhysicsConnector(activity.riderSprite, riderBody, true, true));
			
			// Unset the flag
			activity.pendingRiderPosition[0] = 1234.4323f;
		}
		else {
			// Reset magic number
			activity.pendingRiderPosition[0] = 1234.4323f;
		}
		
		// Runs at most every 100 milliseconds
		if (android.os.SystemClock.elapsedRealtime() >= activity.next100msUpdate) {
			// The next run time is set from the clock, so slow frames stretch the interval rather
			// than catching up.
			activity.next100msUpdate = android.os.SystemClock.elapsedRealtime() + 100;
			
			// Remove useless UI elements
			activity.advanceIntro(4);
			activity.advanceIntro(-1);
			activity.advanceIntro(9);
			
			// Activate eraser
			if (activity.toolMode == 3) {
				// Update eraser size according to zoom
				activity.eraserRectangle.setScale(1.0f / activity.camera.getZoomFactor());
				activity.eraserRectangle.setVisible(true);
			}
			else {
				activity.eraserRectangle.setVisible(false);
			}

			// Clear all lines when requested
			if (activity.clearLinesRequested == true) {
				// Remove all references to lines and delete objects
				while (activity.lineLayer.getChildCount() > 0) {
					activity.unusedLine = (DrawnLine) activity.lineLayer.getChildByIndex(0);
					activity.physicsWorld.destroyBody(activity.unusedLine.getBody());
					
					// Detach line from scene
					activity.lineLayer.detachChild(activity.unusedLine);
				}

				// Feel free to GC!
				System.gc();

				activity.clearLinesRequested = false;
			}

			if (activity.startupTicks < 3) {
				activity.startupTicks++;
			}
			
			// Fade out description
			if (activity.paperSprite.getAlpha() > 0) {
				// Fades 0.04 each tick and stops at 0, so about 25 ticks go from full to clear.
				activity.paperSprite.setAlpha(activity.paperSprite.getAlpha() - 0.04f >= 0 ? activity.paperSprite.getAlpha() - 0.04f : 0);
				activity.descriptionText.setAlpha(activity.paperSprite.getAlpha());
			}
			
			// Expire particles
			for (int i = 0; i < activity.particles.size(); i++) {
				// Did this particle expire?
				if (activity.gameTime > (Long) activity.particleTimes.get(i)) {
					// Detach and destroy
					activity.particleLayer.detachChild((IEntity) activity.particles.get(i));
					// Removing at i shifts later items down, so the next item is skipped this pass
					// and checked on the next.
					activity.particles.remove(i);
					// particles and particleTimes are parallel lists and must be removed together.
					activity.particleTimes.remove(i);
					// Necessary!
					activity.dirty = true;
				}
				// Less than 750 milliseconds left?
				else if ((activity.gameTime + 750) > (Long) activity.particleTimes.get(i)) {
					((SpriteParticleSystem) activity.particles.get(i)).setParticlesSpawnEnabled(false);
				}
			}
		}
		
		// Game logic runs at most every 50 milliseconds
		if (android.os.SystemClock.elapsedRealtime() >= activity.next50msUpdate) {
			activity.next50msUpdate = android.os.SystemClock.elapsedRealtime() + 50;

			// gameTime moves in 50 ms steps of this loop, not real time.
			activity.gameTime += 50;
			
			// Check star collisions
			for (int i = 0; i < activity.starLayer.getChildCount(); i++) {
				Sprite star = (Sprite) activity.starLayer.getChildByIndex(i);
				// Æsthetics
				star.setRotation(star.getRotation() + 6f);
				
				// Removing a star inside this loop shifts indices, so the next star is skipped
				// until the next tick.
				if (activity.riderSprite.collidesWith(star)) {
					// Create particle effect
					activity.spawnParticles(star.getX(), star.getY());
					
					// Remove star
					activity.starLayer.detachChild(star);
					
					// Were all stars collected?
					if (activity.starLayer.getChildCount() == 0) {
						// Focus the camera on the last star
						activity.camera.setChaseEntity(star);
						
						// Start the 3 second timer
						activity.levelEndCountdown = 3000;
					}
				}
			}

			// Timer nearly expired?
			if (activity.starLayer.getChildCount() == 0 && activity.levelEndCountdown > 0 && activity.levelEndCountdown < 1000) {
				// Advance the stars level
				if (activity.preferences.getBoolean("introStars", false) == true) {
					// The level only advances once introStars is set.
					activity.preferences.edit().putInt("StarsLevel", activity.preferences.getInt("StarsLevel", 1) + 1).commit();
				}
				
				activity.levelEndCountdown = 0;
				activity.stopRideRequested = true;
				
				activity.generateStarLocations(false);
				activity.clearLinesRequested = true;
				activity.toolMode = 1;
				activity.scrollDetector.setEnabled(false);
				activity.followButton.setVisible(false);
				activity.cursorSprite.setPosition(activity.lineButton.getX(), activity.lineButton.getY());
			}
			// Decrement timer if it is active
			else if (activity.starLayer.getChildCount() == 0) {
				// Counts 3000 down by 50 per tick; below 1000, after about 41 ticks, the level
				// completes.
				activity.levelEndCountdown -= 50;
			}

			// Fade out level text
			if (activity.levelText != null) {
				activity.levelText.setAlpha(activity.levelText.getAlpha() - 0.02f >= 0 ? activity.levelText.getAlpha() - 0.02f : 0);
				if (activity.levelText.getAlpha() == 0) {
					// Detach from scene
					activity.hud.detachChild(activity.levelText);
					activity.levelText = null;
				}
			}
			
			// Handle zoom transitions
			if (activity.zoomLevel < activity.defaultZoom) {
				activity.camera.setZoomFactor(activity.zoomLevel);
				
				// Increase the speed of the zoom transition as the zoom level increases
				if (activity.zoomLevel < 0.15f) {
					// The smaller the zoom, the slower it grows: 0.00001 below 0.15, 0.0025 below
					// 0.2, then 0.0075.
					activity.zoomLevel += 0.00001f;
				}
				else if (activity.zoomLevel < 0.2f) {
					activity.zoomLevel += 0.0025f;
				}
				else {
					activity.zoomLevel += 0.0075f;
				}
			}
			else if (activity.zoomLevel > activity.defaultZoom) {
				// An overshoot snaps straight back to the default.
				activity.zoomLevel = activity.defaultZoom;
				activity.camera.setZoomFactor(activity.zoomLevel);
			}
			
			// Reset rider?
			if (activity.stopRideRequested == true && activity.levelEndCountdown == 0) {
				activity.introTimer = 8000;
				
				activity.loadStarLocations(false);
				
				// Revert line colliding with rider
				for (int i = 0; i < activity.sensorFixtures.size(); i++) {
					activity.sensorFixtures.get(i).setSensor(false);
				}
				
				activity.sensorFixtures.clear();

				// Disconnect the camera for now because we are moving rider back to the beginning
				activity.camera.setChaseEntity(null);
				activity.camera.setCenter(activity.flagSprite.getX() + activity.flagSprite.getWidth() / 2, activity.flagSprite.getY() + activity.flagSprite.getHeight() / 2);
				activity.camera.setBoundsEnabled(true);
				
				PhysicsConnector riderConnector = activity.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(activity.riderSprite);
				activity.physicsWorld.unregisterPhysicsConnector(riderConnector);
				// Unregister the connector before destroying its body, as above.
				activity.physicsWorld.destroyBody(riderConnector.getBody());

				// Detach the rider from the layer it was added to
				if (GameConfig.characterPlacement) {
					activity.backgroundLayer.detachChild(activity.riderSprite);
				}
				else {
					activity.scene.detachChild(activity.riderSprite);
				}

				System.gc();

				// The ride is over
				activity.rideActive = false;

				// Display user elements
				// Remove inactive elements from scene and just make them invisible instead
				activity.hud.unregisterTouchArea(activity.followButton);
				// These tools are unregistered as touch areas and hidden, so hidden icons cannot
				// be tapped.
				activity.hud.unregisterTouchArea(activity.zoomOutButton);
				activity.hud.unregisterTouchArea(activity.zoomInButton);
				
				activity.followButton.setVisible(false);
				activity.zoomOutButton.setVisible(false);
				activity.zoomInButton.setVisible(false);
				activity.selectionSprite.setVisible(false);

				activity.hud.registerTouchArea(activity.playButton);
				activity.hud.registerTouchArea(activity.eraserButton);
				activity.hud.registerTouchArea(activity.lineButton);
				activity.hud.registerTouchArea(activity.pencilButton);
				// Add the undo button back
				activity.hud.registerTouchArea(activity.undoButton);
				activity.hud.registerTouchArea(activity.menuButton);
				activity.playButton.setVisible(true);
				activity.eraserButton.setVisible(true);
				activity.lineButton.setVisible(true);
				activity.pencilButton.setVisible(true);
				activity.undoButton.setVisible(true);
				activity.menuButton.setVisible(true);
				
				if (GameConfig.blackLines == true) {
					for (int i = 0; i < activity.lineLayer.getChildCount(); i++) {
						activity.unusedLine = (DrawnLine) activity.lineLayer.getChildByIndex(i);
						activity.unusedLine.applyTypeProperties();
					}
				}
				
				for (int i = 0; i < activity.lineTypeSprites.length; i++) {
					activity.hud.registerTouchArea(activity.lineTypeSprites[i]);
					activity.lineTypeSprites[i].setVisible(true);
				}

				activity.colorBarSprite.setVisible(true);
				
				activity.stopRideRequested = false;
				
				if (GameConfig.influenceGravityStars) {
					activity.disableAccelerationSensor();
				}
				else {
					// Free fall!
					if (activity.physicsWorld.getGravity().y != SensorManager.GRAVITY_EARTH) {
						activity.physicsWorld.setGravity(new Vector2(0, SensorManager.GRAVITY_EARTH));
					}
				}
			}
		}
			
		// Runs at most every 200 milliseconds
		if (android.os.SystemClock.elapsedRealtime() >= activity.next200msUpdate) {
			activity.next200msUpdate = android.os.SystemClock.elapsedRealtime() + 200;
	
			// Check for changes since last GC run
			if (activity.dirty) {
				activity.dirty = false;
				System.gc();
			}
			
			// Is idle detection enabled?
			if (GameConfig.ratingTimer >= 0) {
				// ratingTimer below zero turns idle detection off; otherwise it grows by 200 per
				// tick.
				GameConfig.ratingTimer += 200;
				
				// Bring up the rating dialog if user has been idle for 15 seconds
				if (GameConfig.ratingTimer >= 15000) {
					// The rating dialog needs 15 seconds idle and at least 10 seconds of game
					// time.
					if (activity.gameTime >= 10000) {
						activity.showRatingDialog();
					}
				}
			}
		}
	}
	
}
