// Part of a plain stand-in of the game engine (no renderer): a point particle emitter.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {
    private final float x;
    private final float y;

    public PointParticleEmitter(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
