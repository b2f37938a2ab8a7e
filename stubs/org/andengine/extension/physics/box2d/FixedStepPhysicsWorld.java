// Part of a plain stand-in of the game engine (no renderer): a physics world stepped in fixed steps.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    private final float stepSeconds;
    private final int maxStepsPerUpdate;
    private float pending;

    public FixedStepPhysicsWorld(int stepsPerSecond, int maxStepsPerUpdate, Vector2 gravity, boolean allowSleep, int velocityIterations,
            int positionIterations) {
        super(gravity, allowSleep, velocityIterations, positionIterations);
        stepSeconds = 1f / stepsPerSecond;
        this.maxStepsPerUpdate = maxStepsPerUpdate;
    }

    /** Whole steps for the time elapsed, at most the maximum; time past the maximum is dropped. */
    @Override
    protected void step(float seconds) {
        pending += seconds;
        int steps = 0;
        while (pending >= stepSeconds && steps < maxStepsPerUpdate) {
            super.step(stepSeconds);
            pending -= stepSeconds;
            steps++;
        }
        // Leftover time is dropped; AndEngine's world keeps it for later updates.
        if (steps == maxStepsPerUpdate) {
            pending = 0;
        }
    }
}
