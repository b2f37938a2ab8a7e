/*
 * Runs once per engine frame and works entirely on state held by the LineRiding context. It first
 * applies any rider teleport queued by the contact listener, then runs blocks on 50 ms, 100 ms,
 * 200 ms and 30 s timers read from SystemClock.elapsedRealtime. Requests flagged elsewhere, such
 * as newDrawing, pendingLoadName and stopRideRequested, are carried out here on the update thread
 * and then cleared.
 */
package com.talrora.lineride;

import android.os.SystemClock;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

class GameTickHandler implements IUpdateHandler {
	GameTickHandler(LineRiding context) {
		this.riding = context;
	}

	final LineRiding riding;

	@Override
	public void reset() {
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		//Everything done each frame

		if (this.riding.pendingRiderPosition[0] != 1234.4323f && this.riding.rideActive) { //Only while riding

			/* Destroy the old rider body and create a new one at the cached position */
			PhysicsConnector connector = this.riding.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(this.riding.rider);
			// The old connector goes first so the world stops driving the rider from the body that
			// is then destroyed.
			this.riding.physicsWorld.unregisterPhysicsConnector(connector);
			this.riding.destroyBody(connector.getBody());
			if (this.riding.rebuildSprites) {
				for (int i = 0; i < this.riding.riderSpriteLayer.getChildCount(); i++) {
					((RiderSprite) this.riding.riderSpriteLayer.getChildByIndex(i)).recreateBody(riding.physicsWorld, true);
				}
				this.riding.rebuildSprites = false;
			}
			this.riding.dirty = true;
			// The sprite moves before the new body is made, because createCircleBody takes its
			// centre and radius from the shape.
			this.riding.rider.setPosition(this.riding.pendingRiderPosition[0], this.riding.pendingRiderPosition[1]);
			Body newBody = PhysicsFactory.createCircleBody(this.riding.physicsWorld, this.riding.rider, BodyDef.BodyType.DynamicBody, LineRiding.riderFixtureDef);
			this.riding.physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.riding.rider, newBody, true, true));

			this.riding.pendingRiderPosition[0] = 1234.4323f; //no pending position

		} else {
			// Resetting even when not riding drops a teleport queued outside a ride, so it cannot
			// fire when the next ride starts.
			this.riding.pendingRiderPosition[0] = 1234.4323f;
		}

		//Every 0.1 seconds
		if (SystemClock.elapsedRealtime() >= this.riding.next100msUpdate) {
			// Each deadline is set from the current time, not the old deadline, so a long frame
			// skips missed intervals instead of running them all.
			this.riding.next100msUpdate = SystemClock.elapsedRealtime() + 100;
			this.riding.updateLineCount();
			//Eraser Related stuff
			if (this.riding.tool == Tool.eraser) {
				// Scaling by the inverse zoom keeps the eraser the same size on screen: at zoom 2
				// it is drawn at scale 0.5.
				this.riding.eraserArea.setScale(1.0f / this.riding.camera.getZoomFactor());
				this.riding.eraserArea.setVisible(true);
			} else {
				this.riding.eraserArea.setVisible(false);
			}

			//New Drawing Clear
			if (this.riding.newDrawing) {
				// Always taking child 0 until the layer is empty avoids skipping children as
				// indices shift after each detach.
				while (this.riding.lineLayer.getChildCount() > 0) {
					DrawnLine line = ((DrawnLine) this.riding.lineLayer.getChildByIndex(0));
					this.riding.destroyBody(line.getBody());
					this.riding.lineLayer.detachChild(line);
				}
				while (this.riding.rectLayer.getChildCount() > 0) {
					StrokeItem rect = ((StrokeItem) this.riding.rectLayer.getChildByIndex(0));
					this.riding.destroyBody(rect.getBody());
					this.riding.rectLayer.detachChild(rect);
				}
				while (this.riding.riderSpriteLayer.getChildCount() > 0) {
					RiderSprite spr = ((RiderSprite) this.riding.riderSpriteLayer.getChildByIndex(0));
					this.riding.destroyBody(spr.getBody());
					this.riding.scene.unregisterTouchArea(spr);
					this.riding.riderSpriteLayer.detachChild(spr);
				}
				System.gc();
				this.riding.nextObjectTag = 0;
				this.riding.newDrawing = false;
				this.riding.refreshLists();
			}

			if (this.riding.pendingLoadName != null) {
				this.riding.loadDrawing(this.riding.pendingLoadName);
				this.riding.pendingLoadName = null;
				this.riding.refreshLists();
			}

			if (this.riding.startupTicks < 3) {
				this.riding.startupTicks++;
			}

			if (this.riding.blackHoleCooldown > 0) {
				this.riding.blackHoleCooldown--;
			}

			if (this.riding.tooltipSprite.getAlpha() > 0) {
				// Fades by 0.04 per 100 ms tick, clamped at 0, so a fully shown hint disappears
				// after 25 ticks, about 2.5 s.
				this.riding.tooltipSprite.setAlpha((this.riding.tooltipSprite.getAlpha() - 0.04f >= 0) ? (this.riding.tooltipSprite.getAlpha() - 0.04f) : 0);
				this.riding.hintText.setAlpha(this.riding.tooltipSprite.getAlpha());
			}

			for (int i = 0; i < this.riding.lineLayer.getChildCount(); i++) {
			}
		}

		//Every 0.05 seconds
		if (SystemClock.elapsedRealtime() >= this.riding.next50msUpdate) {
			this.riding.next50msUpdate = SystemClock.elapsedRealtime() + 50;
			// gameTime grows by a fixed 50 per tick even if the frame came late; preSolve measures
			// its contact cooldown in these units.
			this.riding.gameTime += 50;
			for (int i = 0; i < this.riding.riderSpriteLayer.getChildCount(); i++) {
				((RiderSprite) this.riding.riderSpriteLayer.getChildByIndex(i)).spin();
			}
			if (this.riding.stopRideRequested) {
				this.riding.stopRide();
			}
		}

		//Every 0.2 seconds
		if (SystemClock.elapsedRealtime() >= this.riding.next200msUpdate) {
			this.riding.next200msUpdate = SystemClock.elapsedRealtime() + 200;
			if (this.riding.dirty) {
				this.riding.dirty = false;
				System.gc();
			}
		}

		//Every 30 seconds save the drawing while not riding
		if (SystemClock.elapsedRealtime() >= this.riding.nextAutosaveTime) {
			this.riding.nextAutosaveTime = SystemClock.elapsedRealtime() + 30000;
			if (!this.riding.rideActive) {
				this.riding.saveDrawing(false);
			}
		}
	}
}
