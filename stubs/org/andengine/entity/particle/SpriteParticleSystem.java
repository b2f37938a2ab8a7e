// Part of a plain stand-in of the game engine (no renderer): a particle system, keeping its settings (no particles are drawn).
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

public class SpriteParticleSystem extends Entity {
    private final PointParticleEmitter emitter;
    private final float minRate;
    private final float maxRate;
    private final int maxParticles;
    private final ITextureRegion region;
    private final List<Object> settings = new ArrayList<>();
    private boolean spawning = true;

    public SpriteParticleSystem(PointParticleEmitter emitter, float minRate, float maxRate, int maxParticles,
            ITextureRegion region, VertexBufferObjectManager vertexBufferManager) {
        this.emitter = emitter;
        this.minRate = minRate;
        this.maxRate = maxRate;
        this.maxParticles = maxParticles;
        this.region = region;
    }

    public void addParticleInitializer(VelocityParticleInitializer velocity) {
        settings.add(velocity);
    }

    public void addParticleInitializer(ExpireParticleInitializer expiry) {
        settings.add(expiry);
    }

    public void addParticleModifier(ScaleParticleModifier scale) {
        settings.add(scale);
    }

    public void addParticleModifier(ColorParticleModifier colour) {
        settings.add(colour);
    }

    /** Spawning on or off. */
    public void setParticlesSpawnEnabled(boolean on) {
        // The flag is only stored; AndEngine starts or stops emitting by it, but this stub never
        // creates, moves or expires any particle.
        spawning = on;
    }
}
