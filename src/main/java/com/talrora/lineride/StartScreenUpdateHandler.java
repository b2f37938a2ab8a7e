/*
 * Drives the start-screen animation from AndEngine's update loop, using two wall-clock timers
 * instead of the frame delta. Every 50 ms it moves the camera 3 units toward higher y and advances
 * elapsedTime (read by the contact listener) and speed. In the same tick it removes lines and
 * riders that have left the view and may spawn a new rider above it. Every 200 ms it runs a
 * garbage collection if a removal has asked for one.
 */
package com.talrora.lineride;

import android.os.SystemClock;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

class StartScreenUpdateHandler implements IUpdateHandler {

	final StartScreen screen;
	
	StartScreenUpdateHandler(StartScreen screen) {
		this.screen = screen;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.andengine.engine.handler.IUpdateHandler#reset()
	 */
	@Override
	public void reset() {
		// Do nothing
		
	}

	/*
	 * (non-Javadoc)
	 * @see org.andengine.engine.handler.IUpdateHandler#onUpdate(float)
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (SystemClock.elapsedRealtime() >= screen.next50msUpdate) {
			// The next tick is scheduled from now rather than from the old deadline, so a late
			// frame delays later ticks instead of running extra ones to catch up.
			screen.next50msUpdate = SystemClock.elapsedRealtime() + 50L;
			screen.elapsedTime += 50L;
			screen.camera.setCenter(screen.camera.getCenterX(), screen.camera.getCenterY() + 3f);
			screen.speed += 3f;
			for(int i=0;i<screen.linesLayer.getChildCount();i++) {
				DrawnLine line = (DrawnLine) screen.linesLayer.getChildByIndex(i);
				// A line goes only when both ends are above centreY − 240. With the centre at 600,
				// a line from y 300 to 350 is removed, but one reaching 400 stays.
				if(line.getY1() < screen.camera.getCenterY() - 240f && line.getY2() < screen.camera.getCenterY() - 240f) {
					// Lines without a physics body are only detached.
					if(line.getBody() != null)
						screen.physicsWorld.destroyBody(line.getBody());
					screen.linesLayer.detachChild(line);
					screen.gcRequested = true;
					i--; // the next line has moved into this index
				}
			}
			for(int i=0;i<screen.ridersLayer.getChildCount();i++){
				Sprite rider = (Sprite) screen.ridersLayer.getChildByIndex(i);
				// The top margin reaches 480 above the centre, so a rider spawned just above the
				// view (bottom at centreY − 240) is not removed at once.
				if(rider.getX() + rider.getWidth() < 0f || 
				   rider.getX() > 800f ||
				   rider.getY() > screen.camera.getCenterY() + 240f ||
				   rider.getY() + rider.getHeight() < screen.camera.getCenterY() - 480f
				){
					PhysicsConnector connector = screen.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(rider);
					// The body is read from the connector after unregistering, then destroyed.
					screen.physicsWorld.unregisterPhysicsConnector(connector);
					if(connector.getBody()!=null)
						screen.physicsWorld.destroyBody(connector.getBody());
					screen.ridersLayer.detachChild(rider);
					screen.gcRequested = true;
					// Steps back because detaching shifts the next rider into index i.
					i--;
				}
			}
			// About one tick in 25 spawns a rider, and only while fewer than 25 riders exist.
			if(screen.random.nextInt(25) == 0 && screen.ridersLayer.getChildCount() < 25){
				int characterIndex = screen.random.nextInt(screen.adiumRegions.length);
				// x falls in [w, 800 − 2w) for region width w. With w 32, nextInt(704) + 32 gives
				// 32 to 735.
				int spritePositionX = screen.random.nextInt((int) ( 800 - screen.adiumRegions[characterIndex].getWidth() * 3 )) + (int) screen.adiumRegions[characterIndex].getWidth();
				// Placed with its bottom at the view top, so it falls into sight.
				Sprite rider = new Sprite(spritePositionX, screen.camera.getCenterY() - 240f - screen.adiumRegions[characterIndex].getHeight(), screen.adiumRegions[characterIndex], screen.getVertexBufferObjectManager());
				rider.setUserData("Character");
				Body riderBody = PhysicsFactory.createCircleBody(screen.physicsWorld, rider, BodyType.DynamicBody, StartScreen.riderFixtureDef);
				// nextInt(200)/10 − 10 gives an x speed from −10.0 to 9.9 in steps of 0.1. The
				// spin impulse is a fifth of it, so a speed of 5 gets an impulse of 1.
				float xVelocity = screen.random.nextInt(200)/10f-10f;
				riderBody.setLinearVelocity(xVelocity, 0f);
				riderBody.applyAngularImpulse(xVelocity/5f, true);
				screen.ridersLayer.attachChild(rider);
				screen.physicsWorld.registerPhysicsConnector(new PhysicsConnector(rider, riderBody, true, true));
			}
		}
		if (SystemClock.elapsedRealtime() >= screen.next200msUpdate) {
			screen.next200msUpdate = SystemClock.elapsedRealtime() + 200L;
			// One collection covers all removals since the last 200 ms tick.
			if(screen.gcRequested) {
				screen.gcRequested = false;
				System.gc();
			}
		}
	}
}
