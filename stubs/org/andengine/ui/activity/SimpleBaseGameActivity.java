// Part of a plain stand-in of the game engine (no renderer): the game activity, which runs the game's callbacks in order.
package org.andengine.ui.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public abstract class SimpleBaseGameActivity extends Activity {
    public org.andengine.b.a_2 i;
    private final org.andengine.opengl.d.e vertexBufferManager = new org.andengine.opengl.d.e();
    private final org.andengine.opengl.c.e textureManager = new org.andengine.opengl.c.e();
    private final org.andengine.opengl.a.c fontManager = new org.andengine.opengl.a.c();
    private SensorEventListener accelerometer;

    /** Engine options. */
    public abstract org.andengine.b.c.b onCreateEngineOptions();

    /** Creates the engine. */
    public org.andengine.b.a_2 onCreateEngine(org.andengine.b.c.b options) {
        return new org.andengine.b.a_2(options);
    }

    /** Loads resources. */
    public abstract void onCreateResources();

    /** Builds the scene. */
    public abstract org.andengine.c.d.e onCreateScene();

    /** Game resumed: the frame loop runs. */
    public void onResumeGame() {
        i.start();
    }

    /** Game paused: the frame loop stops. */
    public void onPauseGame() {
        i.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.andengine.b.c.b options = onCreateEngineOptions();
        if (options.isFullscreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        i = onCreateEngine(options);
        onCreateResources();
        i.setScene(onCreateScene());
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseGame();
    }

    @Override
    protected void onDestroy() {
        i.stop();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return i.onTouch(event);
    }

    public org.andengine.opengl.d.e getVertexBufferObjectManager() {
        return vertexBufferManager;
    }

    public org.andengine.opengl.c.e getTextureManager() {
        return textureManager;
    }

    public org.andengine.opengl.a.c getFontManager() {
        return fontManager;
    }

    /** Enables the accelerometer: a SensorManager listener hands x and y to the game's listener. */
    public boolean enableAccelerationSensor(final org.andengine.input.sensor.a.h listener) {
        SensorManager manager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return false;
        }
        disableAccelerationSensor();
        final org.andengine.input.sensor.a.a data = new org.andengine.input.sensor.a.a();
        accelerometer = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                data.set(event.values[0], event.values[1]);
                listener.onAccelerationChanged(data);
            }

            @Override
            public void onAccuracyChanged(Sensor changed, int accuracy) {
                listener.onAccelerationAccuracyChanged(data);
            }
        };
        return manager.registerListener(accelerometer, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /** Disables the accelerometer. */
    public boolean disableAccelerationSensor() {
        if (accelerometer == null) {
            return false;
        }
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(accelerometer);
        accelerometer = null;
        return true;
    }
}
