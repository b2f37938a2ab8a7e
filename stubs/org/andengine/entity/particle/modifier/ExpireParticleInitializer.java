// Part of a plain stand-in of the game engine (no renderer): a particle lifetime setting.
package org.andengine.entity.particle.modifier;

public class ExpireParticleInitializer {
    private final float lifetime;

    public ExpireParticleInitializer(float lifetime) {
        this.lifetime = lifetime;
    }
}
