package com.talrora.lineride;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Sprite for a rider (type 1) or a black hole (type 0), with a hidden rectangle used as its
 * physics shape and a rectangular spawn area it may be dragged within.
 */
public class RiderSprite extends Sprite {
	private float minX, maxX, minY, maxY;
	private float startX, startY;
	
	private Body body;
	private Rectangle shape;
	// type 0 is a black hole, type 1 a rider
	private int type, number;

	public RiderSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld physics, int type, ZoomCamera camera, int tag, int number, boolean follow) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.type = type;
		this.setTag(tag);
		this.number = number;
		System.out.println(tag + "," + number);
		this.minX = camera.getBoundsXMin();
		this.maxX = camera.getBoundsXMax();
		this.minY = camera.getBoundsYMin();
		this.maxY = camera.getBoundsYMax();
		
		// Only a black hole whose number exceeds its tag, and only when follow is set, is shifted left
		// of the spawn point by its own width.
		if (this.type == 0 && this.number > tag && follow == true) {
			// Offset black holes by their own width
			this.setPosition(camera.getCenterX() - this.getWidth(), this.getY());
		}
		
		if (this.type == 0) {
			// Black hole collision box is the middle 40% of the sprite, inset 30% on each side; a
			// 100x100 sprite gets a 40x40 box at (30, 30).
			shape = new Rectangle(this.getWidth() * 0.3f, this.getHeight() * 0.3f, this.getWidth() * 0.4f, this.getHeight() * 0.4f,
						this.getVertexBufferObjectManager());
		}
		else if (this.type == 1) {
			shape = new Rectangle(0f, 0f, this.getWidth(), this.getHeight(), this.getVertexBufferObjectManager());
		}
		
		// Set it not visible
		shape.setVisible(false);
		
		this.attachChild(shape);
	}
	
	public RiderSprite createDraggableCopy(PhysicsWorld physics, ZoomCamera camera) {
		// The copy is centred vertically on the spawn point and takes its tag from this sprite's
		// getTag(), which the touch handler later stores as the selected index.
		return new DraggableRiderSprite(this, camera.getCenterX(), camera.getCenterY() - this.getHeight() / 2, this.getTextureRegion(), this.getVertexBufferObjectManager(), physics, this.type, camera, this.number, this.getTag(), true);
	}
	
	/**
	 * Centres the sprite on the touch point, then clamps it to the spawn bounds.
	 */
	public void moveWithinBounds(float pX, float pY) {
		float newX = pX - (this.getWidth() / 2.0f);
		float newY = pY - (this.getHeight() / 2.0f);
		
		if (newX < minX) {
			newX = minX;
		}
		else if ((newX + this.getWidth()) > maxX) {
			// The sprite is kept wholly inside maxX.
			newX = maxX - this.getWidth();
		}
		
		if (newY < minY) {
			newY = minY;
		}
		else if ((newY + this.getHeight()) > maxY) {
			newY = maxY - this.getHeight();
		}
		
		this.setPosition(newX, newY);
	}
	
	public void release() {
		// Undoes the 1.25 pick-up enlargement by dropping back a quarter.
		this.setScale(getScaleX() - 0.25f);
		
		// -1 means no rider is held, so another may be picked up.
		LineRiding.selectedObjectTag = -1;
	}
	
	public void createBody(PhysicsWorld physics) {
		// Destroy body if necessary
		if (body != null) {
			// The previous body is removed first so repeated calls do not leave stale bodies in
			// the world.
			physics.destroyBody(body);
		}
		
		if (this.type == 0) {
			// Fixture settings for the black hole body
			FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(-1.0f, 0.0f, 0.0f);

			// Black holes are kinematic so they will be unaffected by gravity
			body = PhysicsFactory.createCircleBody(physics, shape, BodyType.KinematicBody, fixtureDef);
			body.setUserData("Black Hole," + number);
		}
		else if (this.type == 1) {
			// Save the initial position
			startX = this.getX();
			// Rounded positions are saved here and restored by recreateBody.
			startY = this.getY();
			
			// Fixture settings for the rider body
			FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(0.95f, 0.25f, 0.5f);
			body = PhysicsFactory.createBoxBody(physics, this, BodyType.DynamicBody, fixtureDef);
			// Links sprite and body so the sprite follows the simulated position and rotation.
			physics.registerPhysicsConnector(new PhysicsConnector(this, body, true, true));
		}
	}
	
	public void recreateBody(PhysicsWorld physics, boolean gravity) {
		if (this.type == 1) {
			// The sprite's physics connector is always unregistered, even when gravity is off and
			// no body is rebuilt.
			physics.unregisterPhysicsConnector(physics.getPhysicsConnectorManager().findPhysicsConnectorByShape(this));
			
			if (gravity && body != null) {
				physics.destroyBody(body);
			}
			
			this.setPosition(startX, startY);
			// Rotation is reset along with position.
			this.setRotation(0.0f);
			
			if (gravity) {
				// Fixture settings for the rider body
				FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(0.95f, 0.25f, 0.5f);
				body = PhysicsFactory.createBoxBody(physics, this, BodyType.DynamicBody, fixtureDef);
				physics.registerPhysicsConnector(new PhysicsConnector(this, body, true, true));
			}
		}
	}
	
	public void spin() {
		if (this.type == 0) {
			this.setRotation(getRotation() + 6.0f);
		}
	}

	public Body getBody() {
		return body;
	}
	
	public Rectangle getShape() {
		return shape;
	}
	
	public int getNumber() {
		return number;
	}
	
	public int getType() {
		return type;
	}
	
	@Override
	public float getX() {
		// Positions are rounded to one decimal place, e.g. 12.34 becomes 12.3.
		return (Math.round(super.getX() * 10.0f) / 10.0f);
	}
	
	@Override
	public float getY() {
		return (Math.round(super.getY() * 10.0f) / 10.0f);
	}
}
