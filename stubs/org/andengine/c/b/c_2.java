// Part of a plain stand-in of the game engine (no renderer): a particle system, keeping its settings (no particles are drawn).
package org.andengine.c.b;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends org.andengine.c.a_2 {
    private final org.andengine.c.b.a.c emitter;
    private final float minRate;
    private final float maxRate;
    private final int maxParticles;
    private final org.andengine.opengl.c.c.b region;
    private final List<Object> settings = new ArrayList<>();
    private boolean spawning = true;

    public c_2(org.andengine.c.b.a.c emitter, float minRate, float maxRate, int maxParticles,
            org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vertexBufferManager) {
        this.emitter = emitter;
        this.minRate = minRate;
        this.maxRate = maxRate;
        this.maxParticles = maxParticles;
        this.region = region;
    }

    public void addParticleInitializer(org.andengine.c.b.b.d velocity) {
        settings.add(velocity);
    }

    public void addParticleInitializer(org.andengine.c.b.c.e expiry) {
        settings.add(expiry);
    }

    public void addParticleModifier(org.andengine.c.b.c.g scale) {
        settings.add(scale);
    }

    public void addParticleModifier(org.andengine.c.b.c.d colour) {
        settings.add(colour);
    }

    /** Spawning on or off. */
    public void setParticlesSpawnEnabled(boolean on) {
        spawning = on;
    }
}
