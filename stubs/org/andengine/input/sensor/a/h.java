// Part of a plain stand-in of the game engine (no renderer): the accelerometer listener.
package org.andengine.input.sensor.a;

public interface h {
    /** Acceleration changed. */
    void onAccelerationChanged(a data);

    /** Accuracy changed. */
    void onAccelerationAccuracyChanged(a data);
}
