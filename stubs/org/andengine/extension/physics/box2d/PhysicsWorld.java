// Part of a plain stand-in of the game engine (no renderer): the physics world (real Box2D), an update handler.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    static {
        // This loads libgdx's Box2D natives, whereas AndEngine's physics world loads the native
        // library bundled with its own physics extension.
        Box2D.init();
    }

    final World world;
    private final int velocityIterations;
    private final int positionIterations;
    private final PhysicsConnectorManager connectors = new PhysicsConnectorManager();

    public PhysicsWorld(Vector2 gravity, boolean allowSleep, int velocityIterations, int positionIterations) {
        world = new World(gravity, allowSleep);
        this.velocityIterations = velocityIterations;
        this.positionIterations = positionIterations;
    }

    public void setContactListener(ContactListener listener) {
        world.setContactListener(listener);
    }

    /** Destroys a body. */
    public void destroyBody(Body body) {
        world.destroyBody(body);
    }

    public void setGravity(Vector2 gravity) {
        world.setGravity(gravity);
    }

    public Vector2 getGravity() {
        return world.getGravity();
    }

    /** Registers a connector. */
    public void registerPhysicsConnector(PhysicsConnector connector) {
        connectors.add(connector);
    }

    /** Unregisters a connector. */
    public void unregisterPhysicsConnector(PhysicsConnector connector) {
        connectors.remove(connector);
    }

    /** The connector manager. */
    public PhysicsConnectorManager getPhysicsConnectorManager() {
        return connectors;
    }

    /** Steps the world, then moves every connected shape. */
    @Override
    public void onUpdate(float secondsElapsed) {
        step(secondsElapsed);
        for (int n = 0; n < connectors.size(); n++) {
            connectors.get(n).update();
        }
    }

    @Override
    public void reset() {
    }

    protected void step(float seconds) {
        world.step(seconds, velocityIterations, positionIterations);
    }
}
