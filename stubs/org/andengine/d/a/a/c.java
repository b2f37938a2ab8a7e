// Part of a plain stand-in of the game engine (no renderer): the connector manager.
package org.andengine.d.a.a;

import java.util.ArrayList;

public class c extends ArrayList<b> {
    /** The shape's connector, or null. */
    public b findPhysicsConnectorByShape(org.andengine.c.c_2 shape) {
        for (b connector : this) {
            if (connector.shape == shape) {
                return connector;
            }
        }
        return null;
    }
}
