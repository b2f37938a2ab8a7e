package com.talrora.lineride;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Rectangular stroke with a static body. It otherwise mirrors DrawnLine.
 */
public class StrokeItem extends org.andengine.c.c.b{
	
	private Body body;
	private FixtureDef fixtureDef;
	private LineType lineType;
	private boolean damped;

	public StrokeItem(float pX, float pY, float pWidth, float pHeight,
			org.andengine.opengl.d.e pVertexBufferObjectManager, org.andengine.d.a.a.e physicsWorld, boolean damped, LineType type, int id) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.lineType = type;
		this.damped = damped;
		applyTypeProperties();
		a(id);
		if (physicsWorld != null){
			// Only the five plain types choose a fixture here; the opening types have no branch.
			if (lineType == LineType.normal)
				fixtureDef = org.andengine.d.a.a.d.a(0,0f,0.5f);
			else if (lineType == LineType.speed)
				fixtureDef = org.andengine.d.a.a.d.a(0,0f,0.05f);
			else if (lineType == LineType.singleride)
				fixtureDef = org.andengine.d.a.a.d.a(0,0f,0.1f);
			else if (lineType == LineType.bounce)
				fixtureDef = org.andengine.d.a.a.d.a(0,0.9f,0.45f);
			else if (lineType == LineType.decor)
				fixtureDef = org.andengine.d.a.a.d.a(0,0f,0f);
			// A negative size is flipped and its start moved back by it before the body is built.
			// E.g. pX 100 and pWidth -40 give 40 and 60. This only runs when a physics world is
			// given.
			if (pWidth < 0){
				h(pWidth*-1);//-ve width
				b(pX+pWidth);
			}
			if (pHeight < 0){
				i(pHeight*-1);//-ve height
				c(pY+pHeight);
			}
			// Static body, so the stroke never moves under simulation.
			body = org.andengine.d.a.a.d.a(physicsWorld, this, BodyType.StaticBody ,fixtureDef);
			// An inactive Box2D body keeps decor strokes out of collisions.
			if (lineType == LineType.decor) body.setActive(false);
		}
	}
	
	public void applyTypeProperties(){
		if(lineType == LineType.normal || lineType == LineType.openingNormal)
			a(LineRiding.colorBlack);
		else if(lineType == LineType.speed || lineType == LineType.openingSpeed)
			a(LineRiding.colorOrange);
		else if (lineType == LineType.singleride)
			a(LineRiding.colorBlue);
		else if (lineType == LineType.bounce || lineType == LineType.openingBounce)
			a(LineRiding.colorPurple);
		else if (lineType == LineType.decor)
			a(LineRiding.colorGreen);
		// Unlike DrawnLine, both branches set a value.
		if (damped) f(0.3f);
		else f(0.5f);
	}
	
	public void setRightward(){
		a(1,0,0);
		f(1f);
	}
	
	public void setStill(){
		a(0,0,0);
	}
	
	public Body getBody(){
		return body;
	}
	
	public LineType getLineType(){
		return lineType;
	}
	
	@Override
	public float f() {
		// Rounds to one decimal, e.g. 7.25 becomes 73/10 = 7.3.
		return (float)Math.round(super.f()*10)/10;
	}
	
	@Override
	public float c_() {
		return (float)Math.round(super.c_()*10)/10;
	}
	
	@Override
	public float h() {
		return (float)Math.round(super.h()*10)/10;
	}
	
	@Override
	public float i() {
		return (float)Math.round(super.i()*10)/10;
	}
}
