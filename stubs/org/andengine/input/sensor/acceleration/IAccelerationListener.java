// Part of a plain stand-in of the game engine (no renderer): the accelerometer listener.
package org.andengine.input.sensor.acceleration;

public interface IAccelerationListener {
    /** Acceleration changed. */
    void onAccelerationChanged(AccelerationData data);

    /** Accuracy changed. */
    void onAccelerationAccuracyChanged(AccelerationData data);
}
