/*
 * Box2D contact callbacks for the ride. beginContact does not move the rider itself: it queues the
 * partner black hole's position in pendingRiderPosition, which GameTickHandler applies on its next
 * frame, since Box2D forbids destroying and creating bodies during a step. preSolve, throttled by
 * contactCooldownUntil against gameTime, pushes bodies on some lines and turns others into sensors
 * once the rider leaves them.
 */
package com.talrora.lineride;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

class PhysicsContactHandler implements ContactListener {
	PhysicsContactHandler(LineRiding context) {
		this.riding = context;
	}

	private final LineRiding riding;

	@Override
	public void beginContact(Contact contact) {
		String bodyDataA = (String) contact.getFixtureA().getBody().getUserData();
		String bodyDataB = (String) contact.getFixtureB().getBody().getUserData();
		// User data on both bodies must be a String or null; B's data is preferred when both have
		// some.
		String bodyData = bodyDataB != null ? bodyDataB : bodyDataA;

		if (bodyData != null) {
			if (contact.getFixtureA().getDensity() == 1 || contact.getFixtureB().getDensity() == 1) {
				String[] userDataFields = bodyData.split(",");
				// Data is "name,index"; blackHoleCooldown counts ten 0.1 s ticks so one
				// black hole hit is not repeated.
				if (userDataFields[0].equals("Black Hole") && this.riding.blackHoleCooldown <= 0) {
					RiderSprite partnerHole = (RiderSprite) this.riding.riderSpriteLayer.getChildByTag(Integer.valueOf(userDataFields[1]));
					// Centres the rider on the partner: a hole at x 100 and width 40 with a rider
					// of width 20 gives x 110.
					this.riding.pendingRiderPosition = new float[]{partnerHole.getX() + (partnerHole.getWidth() - this.riding.rider.getWidth()) / 2, partnerHole.getY() + (partnerHole.getHeight() - this.riding.rider.getHeight()) / 2};
					this.riding.blackHoleCooldown = 10;
				}
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold manifold) {
		// gameTime moves in steps of 50, so a window of 75 lets this run again only two ticks
		// later: set at 100, the until value is 175, which first falls below gameTime at 200.
		if (this.riding.contactCooldownUntil < this.riding.gameTime && contact.getFixtureB().getDensity() == 1) {
			this.riding.contactCooldownUntil = this.riding.gameTime + 75;
			if (contact.getFixtureA().getFriction() == 0.05f) {
				contact.getFixtureB().getBody().applyAngularImpulse(this.riding.applySign(0.15f, contact.getFixtureB().getBody().getLinearVelocity().x), true);
				contact.getFixtureB().getBody().setLinearVelocity(contact.getFixtureB().getBody().getLinearVelocity().add(this.riding.applySign(1.5f, contact.getFixtureB().getBody().getLinearVelocity().x), this.riding.applySign(1.5f, contact.getFixtureB().getBody().getLinearVelocity().y)));
			}
			if (this.riding.singleRideTouched && !this.riding.touchedFixture.equals(contact.getFixtureA())) {
				this.riding.singleRideTouched = false;
				// A different fixture touched after a recorded one makes the recorded one a
				// sensor, so Box2D stops colliding with it, and keeps it in sensorFixtures.
				this.riding.sensorFixtures.add(this.riding.touchedFixture);
				this.riding.touchedFixture.setSensor(true);
			} else if (contact.getFixtureA().getFriction() == 0.1f) {
				this.riding.touchedFixture = contact.getFixtureA();
				this.riding.singleRideTouched = true;
			}
		}
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
