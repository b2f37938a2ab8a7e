// Part of a plain stand-in of the game engine (no renderer): the body factory, 32 pixels a metre.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;

public class PhysicsFactory {
    static final float PIXELS_PER_METRE = 32;

    public static FixtureDef createFixtureDef(float density, float elasticity, float friction) {
        FixtureDef fixture = new FixtureDef();
        fixture.density = density;
        fixture.restitution = elasticity;
        fixture.friction = friction;
        return fixture;
    }

    /** A static edge body between the line's ends. */
    public static Body createLineBody(PhysicsWorld world, Line line, FixtureDef fixture) {
        float[] ends = line.sceneEnds();
        EdgeShape edge = new EdgeShape();
        edge.set(ends[0] / PIXELS_PER_METRE, ends[1] / PIXELS_PER_METRE, ends[2] / PIXELS_PER_METRE,
                ends[3] / PIXELS_PER_METRE);
        BodyDef definition = new BodyDef();
        definition.type = BodyDef.BodyType.StaticBody;
        return create(world, definition, fixture, edge);
    }

    /** A box body at the shape's scene centre. */
    public static Body createBoxBody(PhysicsWorld world, Rectangle shape, BodyDef.BodyType type, FixtureDef fixture) {
        PolygonShape box = new PolygonShape();
        box.setAsBox(shape.getWidth() * shape.getScaleX() / 2 / PIXELS_PER_METRE, shape.getHeight() * shape.getScaleX() / 2 / PIXELS_PER_METRE);
        return create(world, at(shape, type), fixture, box);
    }

    /** A circle body at the shape's scene centre, radius half the width. */
    public static Body createCircleBody(PhysicsWorld world, Rectangle shape, BodyDef.BodyType type, FixtureDef fixture) {
        CircleShape circle = new CircleShape();
        circle.setRadius(shape.getWidth() * shape.getScaleX() / 2 / PIXELS_PER_METRE);
        return create(world, at(shape, type), fixture, circle);
    }

    private static BodyDef at(Rectangle shape, BodyDef.BodyType type) {
        float[] centre = shape.sceneCentre();
        BodyDef definition = new BodyDef();
        definition.type = type;
        definition.position.set(centre[0] / PIXELS_PER_METRE, centre[1] / PIXELS_PER_METRE);
        definition.angle = (float) Math.toRadians(shape.getRotation());
        return definition;
    }

    private static Body create(PhysicsWorld world, BodyDef definition, FixtureDef fixture, Shape form) {
        Body body = world.world.createBody(definition);
        fixture.shape = form;
        body.createFixture(fixture);
        fixture.shape = null;
        form.dispose();
        return body;
    }
}
