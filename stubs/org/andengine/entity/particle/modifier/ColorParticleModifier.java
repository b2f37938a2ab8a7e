// Part of a plain stand-in of the game engine (no renderer): a particle colour setting.
package org.andengine.entity.particle.modifier;

public class ColorParticleModifier {
    private final float fromTime;
    private final float toTime;
    private final float[] colours;

    public ColorParticleModifier(float fromTime, float toTime, float fromRed, float toRed, float fromGreen, float toGreen, float fromBlue,
            float toBlue) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        colours = new float[] {fromRed, toRed, fromGreen, toGreen, fromBlue, toBlue};
    }
}
