// Part of a plain stand-in of the game engine (no renderer): a particle velocity setting.
package org.andengine.c.b.b;

public class d {
    private final float minVelocityX;
    private final float maxVelocityX;
    private final float minVelocityY;
    private final float maxVelocityY;

    public d(float minVelocityX, float maxVelocityX, float minVelocityY, float maxVelocityY) {
        this.minVelocityX = minVelocityX;
        this.maxVelocityX = maxVelocityX;
        this.minVelocityY = minVelocityY;
        this.maxVelocityY = maxVelocityY;
    }
}
