// Part of a plain stand-in of the game engine (no renderer): a particle velocity setting.
package org.andengine.entity.particle.initializer;

public class VelocityParticleInitializer {
    private final float minVelocityX;
    private final float maxVelocityX;
    private final float minVelocityY;
    private final float maxVelocityY;

    public VelocityParticleInitializer(float minVelocityX, float maxVelocityX, float minVelocityY, float maxVelocityY) {
        this.minVelocityX = minVelocityX;
        this.maxVelocityX = maxVelocityX;
        this.minVelocityY = minVelocityY;
        this.maxVelocityY = maxVelocityY;
    }
}
