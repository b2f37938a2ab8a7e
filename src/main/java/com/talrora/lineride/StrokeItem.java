/*
 * A rectangular track piece, the box counterpart of DrawnLine. It is colored by LineType and
 * half-transparent, or more transparent when it is a preview. With a physics world it gets a
 * static Box2D box body with friction and bounce chosen by type. Size and position getters return
 * values rounded to one decimal.
 */
package com.talrora.lineride;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class StrokeItem extends Rectangle{
	
	private Body body;
	private FixtureDef fixtureDef;
	private LineType lineType;
	private boolean preview;

	public StrokeItem(float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld physicsWorld, boolean preview, LineType type, int id) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.lineType = type;
		this.preview = preview;
		applyTypeProperties();
		setTag(id);
		if (physicsWorld != null){
			// Density, elasticity and friction match DrawnLine's values for these five types.
			if (lineType == LineType.normal)
				fixtureDef = PhysicsFactory.createFixtureDef(0,0f,0.5f);
			else if (lineType == LineType.speed)
				fixtureDef = PhysicsFactory.createFixtureDef(0,0f,0.05f);
			else if (lineType == LineType.singleride)
				fixtureDef = PhysicsFactory.createFixtureDef(0,0f,0.1f);
			else if (lineType == LineType.bounce)
				fixtureDef = PhysicsFactory.createFixtureDef(0,0.9f,0.45f);
			else if (lineType == LineType.decor)
				fixtureDef = PhysicsFactory.createFixtureDef(0,0f,0f);
			// A rectangle dragged left or up arrives with a negative size. Flipping the sign and
			// moving the origin covers the same area: pX 100 with width -40 becomes x 60 with
			// width 40. This runs only when a world is given, before the body is built from these
			// bounds.
			if (pWidth < 0){
				setWidth(pWidth*-1);//-ve width
				setX(pX+pWidth);
			}
			if (pHeight < 0){
				setHeight(pHeight*-1);//-ve height
				setY(pY+pHeight);
			}
			// The body takes its shape from this rectangle, so the normalized size must already be
			// in place.
			body = PhysicsFactory.createBoxBody(physicsWorld, this, BodyType.StaticBody ,fixtureDef);
			// Decor pieces keep a body but stay inactive, so they collide with nothing.
			if (lineType == LineType.decor) body.setActive(false);
		}
	}
	
	public void applyTypeProperties(){
		if(lineType == LineType.normal || lineType == LineType.openingNormal)
			setColor(LineRiding.colorBlack);
		else if(lineType == LineType.speed || lineType == LineType.openingSpeed)
			setColor(LineRiding.colorOrange);
		else if (lineType == LineType.singleride)
			setColor(LineRiding.colorBlue);
		else if (lineType == LineType.bounce || lineType == LineType.openingBounce)
			setColor(LineRiding.colorPurple);
		else if (lineType == LineType.decor)
			setColor(LineRiding.colorGreen);
		// Alpha is always set here: 0.3 for previews and 0.5 otherwise, unlike DrawnLine, which
		// only sets it for previews.
		if (preview) setAlpha(0.3f);
		else setAlpha(0.5f);
	}
	
	public void markOutOfBounds(){
		setColor(1,0,0);
		setAlpha(1f);
	}
	
	public void paintBlack(){
		setColor(0,0,0);
	}
	
	public Body getBody(){
		return body;
	}
	
	public LineType getLineType(){
		return lineType;
	}
	
	/**
	 * Rounds to one decimal, so 45.678 comes back as 45.7.
	 */
	@Override
	public float getX() {
		return (float)Math.round(super.getX()*10)/10;
	}
	
	@Override
	public float getY() {
		return (float)Math.round(super.getY()*10)/10;
	}
	
	@Override
	public float getWidth() {
		return (float)Math.round(super.getWidth()*10)/10;
	}
	
	@Override
	public float getHeight() {
		return (float)Math.round(super.getHeight()*10)/10;
	}
}
