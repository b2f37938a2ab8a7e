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
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SimpleBaseGameActivity extends Activity {
    public Engine mEngine;
    private final VertexBufferObjectManager vertexBufferManager = new VertexBufferObjectManager();
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private SensorEventListener accelerometer;

    /** Engine options. */
    public abstract EngineOptions onCreateEngineOptions();

    /** Creates the engine. */
    public Engine onCreateEngine(EngineOptions options) {
        return new Engine(options);
    }

    /** Loads resources. */
    public abstract void onCreateResources();

    /** Builds the scene. */
    public abstract Scene onCreateScene();

    /** Game resumed: the frame loop runs. */
    public void onResumeGame() {
        mEngine.start();
    }

    /** Game paused: the frame loop stops. */
    public void onPauseGame() {
        mEngine.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EngineOptions options = onCreateEngineOptions();
        if (options.isFullscreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mEngine = onCreateEngine(options);
        // Resources and the scene are built here, synchronously inside onCreate. AndEngine's
        // activity builds them only after its render surface has been created, on the rendering
        // thread.
        onCreateResources();
        mEngine.setScene(onCreateScene());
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
        mEngine.stop();
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mEngine.onTouch(event);
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public FontManager getFontManager() {
        return fontManager;
    }

    /** Enables the accelerometer: a SensorManager listener hands x and y to the game's listener. */
    public boolean enableAccelerationSensor(final IAccelerationListener listener) {
        SensorManager manager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return false;
        }
        disableAccelerationSensor();
        final AccelerationData data = new AccelerationData();
        accelerometer = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Raw sensor x and y go straight to the listener. AndEngine's acceleration data
                // also swaps the axes to match the display rotation, which this stub does not do.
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
