/*
 * A drawn track segment. Its color depends on its LineType and is translucent when it is a
 * preview. When a physics world is given, it also gets a Box2D line body whose friction and bounce
 * come from the type. With a null world it is purely visual and getBody returns null. Endpoint
 * getters return coordinates rounded to one decimal.
 */
package com.talrora.lineride;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import org.andengine.entity.primitive.Line;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DrawnLine extends Line{

	private Body body;
	private FixtureDef fixtureDef;
	private LineType lineType;
	private boolean preview;
	
	public DrawnLine(float x1, float y1, float x2, float y2, float width,
			VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld physicsWorld, boolean preview, LineType type, int id) {
		super(x1, y1, x2, y2, width, pVertexBufferObjectManager);
		this.lineType = type;
		this.preview = preview;
		// Color and alpha are set before any body exists, so previews and physics lines look alike
		// apart from alpha.
		applyTypeProperties();
		setTag(id);
		if (physicsWorld != null){
			// createFixtureDef takes density, elasticity and friction. Bounce lines get
			// restitution 0.9, and speed lines get friction 0.05 against 0.5 for normal lines. The
			// opening variants use their own values.
			if(lineType == LineType.openingNormal)
				fixtureDef = PhysicsFactory.createFixtureDef(0,0.25f,0.25f);
			else if(lineType == LineType.openingSpeed)
				fixtureDef = PhysicsFactory.createFixtureDef(0,0f,0.05f);
			else if(lineType == LineType.openingBounce)
				fixtureDef = PhysicsFactory.createFixtureDef(0,0.65f,0.3f);
			else if (lineType == LineType.normal)
				fixtureDef = PhysicsFactory.createFixtureDef(0,0f,0.5f);
			else if (lineType == LineType.speed)
				fixtureDef = PhysicsFactory.createFixtureDef(0,0f,0.05f);
			else if (lineType == LineType.singleride)
				fixtureDef = PhysicsFactory.createFixtureDef(0,0f,0.1f);
			else if (lineType == LineType.bounce)
				fixtureDef = PhysicsFactory.createFixtureDef(0,0.9f,0.45f);
			else if (lineType == LineType.decor)
				fixtureDef = PhysicsFactory.createFixtureDef(0,0f,0f);
			body = PhysicsFactory.createLineBody(physicsWorld, this, fixtureDef);
			body.setSleepingAllowed(true);
			body.setAwake(true);
			setCullingEnabled(true);
			if (lineType == LineType.decor) body.setActive(false);
		}
	}
	
	/**
	 * Each opening variant shares the color of its base type. The colors are LineRiding's static
	 * color constants.
	 */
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
		// There is no else branch, so a line that is no preview keeps the value set earlier. StrokeItem
		// sets 0.5 instead.
		if (preview) setAlpha(0.5f);
	}
	
	/**
	 * Red at full opacity, which overrides any preview alpha.
	 */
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
	 * Rounds to one decimal, for example 12.345 × 10 = 123.45, which rounds to 123 and gives 12.3.
	 */
	@Override
	public float getX1() {
		return (float)Math.round(super.getX1()*10)/10;
	}
	
	@Override
	public float getX2() {
		return (float)Math.round(super.getX2()*10)/10;
	}
	
	
	@Override
	public float getY1() {
		return (float)Math.round(super.getY1()*10)/10;
	}
	
	@Override
	public float getY2() {
		return (float)Math.round(super.getY2()*10)/10;
	}
}
