/*
 * Gives speed boosts on the start screen's animated scene, like the in-game collecting listener
 * but with no line marking. preSolve acts only when contactCooldownUntil is below
 * screen.elapsedTime and fixture B has density 1. When fixture A has friction .05, the body of
 * fixture B also gets a signed spin and a velocity kick.
 */
package com.talrora.lineride;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

class StartScreenContactListener implements ContactListener {

	/**
	 * Provides elapsedTime and holds the shared cooldown.
	 */
	final StartScreen screen;
	
	StartScreenContactListener(StartScreen screen){
		this.screen = screen;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.badlogic.gdx.physics.box2d.ContactListener#beginContact(com.badlogic.gdx.physics.box2d.Contact)
	 */
	@Override
	public void beginContact(Contact contact) {
		// Do nothing
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.badlogic.gdx.physics.box2d.ContactListener#endContact(com.badlogic.gdx.physics.box2d.Contact)
	 */
	@Override
	public void endContact(Contact contact) {
		// Do nothing
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.badlogic.gdx.physics.box2d.ContactListener#preSolve(com.badlogic.gdx.physics.box2d.Contact, com.badlogic.gdx.physics.box2d.Manifold)
	 */
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		if (screen.contactCooldownUntil < screen.elapsedTime && contact.getFixtureB().getDensity() == 1f) {
			// elapsedTime grows in steps of 50, so a 45 cooldown lets the next qualifying contact
			// through one step later. A contact at 500 sets 545; the check fails for the rest of
			// step 500 and passes at 550.
			screen.contactCooldownUntil = screen.elapsedTime + 45;
			if (contact.getFixtureA().getFriction() == .05f) {
				contact.getFixtureB().getBody().applyAngularImpulse(screen.copySign(.15f, contact.getFixtureB().getBody().getLinearVelocity().x), true);
				// Adds 4.5 to each velocity component, three times the in-game 1.5; each term is
				// signed by copySign against that component.
				contact.getFixtureB().getBody().setLinearVelocity(contact.getFixtureB().getBody().getLinearVelocity().add(screen.copySign(4.5f, contact.getFixtureB().getBody().getLinearVelocity().x), screen.copySign(4.5f, contact.getFixtureB().getBody().getLinearVelocity().y)));
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.badlogic.gdx.physics.box2d.ContactListener#postSolve(com.badlogic.gdx.physics.box2d.Contact, com.badlogic.gdx.physics.box2d.ContactImpulse)
	 */
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		// Do nothing
		
	}
}
