// Part of a plain stand-in of the game engine (no renderer): the connector manager.
package org.andengine.extension.physics.box2d;

import org.andengine.entity.IEntity;

import java.util.ArrayList;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
    /** The shape's connector, or null. */
    public PhysicsConnector findPhysicsConnectorByShape(IEntity shape) {
        for (PhysicsConnector connector : this) {
            if (connector.shape == shape) {
                return connector;
            }
        }
        return null;
    }
}
