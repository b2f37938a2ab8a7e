// Part of a plain stand-in of the game engine (no renderer): a particle scale setting.
package org.andengine.entity.particle.modifier;

public class ScaleParticleModifier {
    private final float fromTime;
    private final float toTime;
    private final float fromScale;
    private final float toScale;

    public ScaleParticleModifier(float fromTime, float toTime, float fromScale, float toScale) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.fromScale = fromScale;
        this.toScale = toScale;
    }
}
