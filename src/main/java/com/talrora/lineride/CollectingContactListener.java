/*
 * Reacts to Box2D contacts in the line-riding game by boosting a body and marking lines, using
 * state held on the shared StarCollecting object. Only preSolve does anything. It throttles itself
 * by comparing contactCooldownUntil with gameTime and gives the body of fixture B a kick when
 * fixture A has friction .05. It also keeps a two-step mark (started plus fixture) that records a
 * friction-.1 fixture and later moves it into sensorFixtures.
 */
package com.talrora.lineride;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

class CollectingContactListener implements ContactListener {

	/**
	 * Shared game state: this listener reads gameTime and writes the cooldown, the marked fixture,
	 * started and sensorFixtures.
	 */
	final StarCollecting collecting;
	
	CollectingContactListener(StarCollecting collecting) {
		this.collecting = collecting;
	}

	/*
	 * (non-Javadoc)
	 * @see com.badlogic.gdx.physics.box2d.ContactListener#beginContact(com.badlogic.gdx.physics.box2d.Contact)
	 */
	@Override
	public void beginContact(final Contact contact) {
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.badlogic.gdx.physics.box2d.ContactListener#endContact(com.badlogic.gdx.physics.box2d.Contact)
	 */
	@Override
	public void endContact(final Contact contact) {
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.badlogic.gdx.physics.box2d.ContactListener#preSolve(com.badlogic.gdx.physics.box2d.Contact, com.badlogic.gdx.physics.box2d.Manifold)
	 */
	@Override
	public void preSolve(final Contact contact, final Manifold oldManifold) {
		// Acts at most once per 75 units of gameTime, because the cooldown is pushed to gameTime +
		// 75. With gameTime 100, the next qualifying contact must come after 175. Contacts whose
		// fixture B density is not exactly 1 are ignored.
		if (collecting.contactCooldownUntil < collecting.gameTime && contact.getFixtureB().getDensity() == 1f) {
			collecting.contactCooldownUntil = collecting.gameTime + 75;
			if (contact.getFixtureA().getFriction() == .05f) {
				// The angular impulse of .15 and the 1.5 added to each velocity component are each
				// signed by copySign against the matching current velocity component.
				contact.getFixtureB().getBody().applyAngularImpulse(collecting.copySign(.15f, contact.getFixtureB().getBody().getLinearVelocity().x), true);
				contact.getFixtureB().getBody().setLinearVelocity(contact.getFixtureB().getBody().getLinearVelocity().add(collecting.copySign(1.5f, contact.getFixtureB().getBody().getLinearVelocity().x), collecting.copySign(1.5f, contact.getFixtureB().getBody().getLinearVelocity().y)));
			}
			// A different line touched after one was marked: the marked line goes into sensorFixtures
			// and becomes a sensor, so the rider passes through it from then on.
			if (collecting.started && !collecting.fixture.equals(contact.getFixtureA())) { 
	 			// Clearing started ends the pending mark, so the next friction-.1 contact begins a
	 			// new one.
	 			collecting.started = false;
				// ResetRideButton walks this list at the next ride start to make these fixtures
				// solid again.
				collecting.sensorFixtures.add(collecting.fixture);
				collecting.fixture.setSensor(true);
			} else if (contact.getFixtureA().getFriction() == .1f) { 
	         	// A mark is set only when none is pending, or when the marked fixture itself is
	         	// touched again; in that case it is set to the same fixture.
	         	collecting.fixture = contact.getFixtureA();
	         	collecting.started = true;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.badlogic.gdx.physics.box2d.ContactListener#postSolve(com.badlogic.gdx.physics.box2d.Contact, com.badlogic.gdx.physics.box2d.ContactImpulse)
	 */
	@Override
	public void postSolve(final Contact contact, final ContactImpulse impulse) {
		
	}
}
