// Part of a plain stand-in of the game engine (no renderer): acceleration data.
package org.andengine.input.sensor.acceleration;

public class AccelerationData {
    private float x;
    private float y;

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
