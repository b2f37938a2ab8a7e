// Part of a plain stand-in of the game engine (no renderer): a connector that keeps a shape centred on its body.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;

public class PhysicsConnector {
    final Rectangle shape;
    private final Body body;
    private final boolean updatePosition;
    private final boolean updateRotation;

    public PhysicsConnector(Rectangle shape, Body body, boolean updatePosition, boolean updateRotation) {
        this.shape = shape;
        this.body = body;
        this.updatePosition = updatePosition;
        this.updateRotation = updateRotation;
    }

    public Body getBody() {
        return body;
    }

    void update() {
        if (updatePosition) {
            Vector2 position = body.getPosition();
            float x = position.x * PhysicsFactory.PIXELS_PER_METRE;
            float y = position.y * PhysicsFactory.PIXELS_PER_METRE;
            Entity parent = shape.parentEntity();
            // Unlike AndEngine's connector, which sets the shape from the body's pixel position as
            // it is, this stub first maps that position into the parent entity's local
            // coordinates.
            float[] local = parent == null ? new float[] {x, y} : parent.toLocal(x, y);
            shape.setPosition(local[0] - shape.centreX(), local[1] - shape.centreY());
        }
        if (updateRotation) {
            shape.setRotation((float) Math.toDegrees(body.getAngle()));
        }
    }
}
