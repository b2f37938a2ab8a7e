/*
 * Checks rides in drawing mode. The play button drops the rider at the start flag, and the HUD
 * swaps the editing buttons for riding buttons in the same places. Line types and objects act on
 * the rider, and stopping puts the drawing and camera back. start() destroys the previous
 * activity, clears the static ride fields and the autosave file, then builds a new activity, so
 * one test can call it several times. sx and sy map scene points to pixels from the camera's
 * current centre and zoom, and line, object and button wrap the HUD taps.
 */
package com.talrora.lineride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.view.KeyEvent;

import java.io.File;

import com.badlogic.gdx.physics.box2d.Fixture;
import org.andengine.entity.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Drawing mode rides and objects, played through the HUD buttons (icon meanings in build-notes). */
@RunWith(RobolectricTestRunner.class)
public class RidingTest {
	// HUD button centres while editing and while riding (the riding buttons take the editing places)
	static final float TOP = 40, PLAY_OR_CAMERA = 760, ERASER_OR_GRAVITY = 610, RECT_OR_RESET = 536,
			LINE_OR_STOP = 462;
	/**
	 * Kept so start() can destroy the previous activity and a test can pause and restart the
	 * current one.
	 */
	ActivityController<LineRiding> controller;
	LineRiding r;

	void start() {
		if (controller != null)
			controller.pause().stop().destroy();
		LineRiding.rideActive = false;
		LineRiding.selectedObjectTag = -1;
		// Without this, an autosave left by the previous activity would be loaded into the new
		// drawing.
		new File(Environment.getExternalStorageDirectory(), "lineride/saves/autosave.lne").delete();
		controller = Robolectric.buildActivity(LineRiding.class, new Intent()).setup();
		r = controller.get();
		Play.frames(0.4f);
	}

	float sx(float x) {
		// For example, with centre (100,50) and zoom 1, scene x 100 maps to pixel 400.
		return (x - r.camera.getCenterX()) * r.camera.getZoomFactor() + 400;
	}

	float sy(float y) {
		return (y - r.camera.getCenterY()) * r.camera.getZoomFactor() + 240;
	}

	/** Picks a line type (0 normal .. 4 decor) and drags a line between scene points. */
	void line(int type, float x1, float y1, float x2, float y2) {
		// Line type buttons sit at x 774, at y 116 plus 42 per type.
		Play.tap(r, 774, 116 + 42 * type);
		Play.drag(r, sx(x1), sy(y1), sx(x2), sy(y2));
	}

	void button(float x) {
		Play.tap(r, x, TOP);
	}

	/** The stop button asks for the end; the game ends the ride on its next 0.05 s tick. */
	void stop() {
		button(LINE_OR_STOP);
		Play.frames(0.1f);
	}

	/** Opens the icon bar and takes entry 0 (black holes) or 1 (rider object). */
	void object(int entry) {
		Play.tap(r, 684, 440);
		// Icon bar entries are 84 pixels apart, starting from x 52.
		Play.tap(r, 52 + 84 * entry, 430);
	}

	RiderSprite obj(int i) {
		return (RiderSprite) r.riderSpriteLayer.getChildByIndex(i);
	}

	boolean shown(Class<?> button) {
		Entity hud = r.camera.getHUD();
		for (int i = 0; i < hud.getChildCount(); i++)
			if (button.isInstance(hud.getChildByIndex(i)))
				return ((Entity) hud.getChildByIndex(i)).isVisible();
		throw new AssertionError(button);
	}

	void assertCameraOnFlag() {
		assertFalse(LineRiding.rideActive);
		assertFalse(r.rider.hasParent());
		// Adding 32 gives the flag's centre.
		assertEquals(r.startFlag.getX() + 32, r.camera.getCenterX(), 0.01f);
		assertEquals(r.startFlag.getY() + 32, r.camera.getCenterY(), 0.01f);
	}

	@Test
	public void playDropsTheRiderAtTheFlagOntoLinesAndBoxesWithTheCameraOnIt() {
		start();
		// Draws a slope from (-40,64) down to (50,154), then a box whose top edge is at y 154,
		// just past the slope's end.
		line(0, -40, 64, 50, 154);
		button(RECT_OR_RESET);
		Play.drag(r, sx(40), sy(154), sx(330), sy(164));
		button(PLAY_OR_CAMERA);
		assertTrue(r.rider.hasParent());
		// The rider's bottom centre, at x + 16 and y + 32, is placed at the flag's bottom centre.
		assertEquals(r.startFlag.getX(), r.rider.getX() + 16, 1);
		assertEquals(r.startFlag.getY() + 64, r.rider.getY() + 32, 1);
		// While the ride runs, the editing buttons are hidden and the riding buttons shown.
		assertFalse(shown(PlayButton.class) || shown(LineButton.class) || shown(ToolSelectButton.class));
		assertTrue(shown(FlagButton.class) && shown(ModeToggleButton.class) && shown(ClearSensorsButton.class));
		Play.frames(4);
		// After four seconds the rider has rolled past the slope and rests on the box top at 154,
		// with the camera on its centre.
		assertTrue(r.rider.getX() + 16 > 50);
		assertEquals(154, r.rider.getY() + 32, 3);
		assertEquals(r.rider.getX() + 16, r.camera.getCenterX(), 0.5f);
		assertEquals(r.rider.getY() + 16, r.camera.getCenterY(), 0.5f);
		stop();
		assertTrue(shown(PlayButton.class) && shown(LineButton.class) && shown(ToolSelectButton.class));
		assertFalse(shown(FlagButton.class) || shown(ModeToggleButton.class));
	}

	@Test
	public void lineTypesActOnTheRider() throws Exception {
		start();
		line(1, -100, 100, 100, 100);
		button(PLAY_OR_CAMERA);
		// During a ride the speed line's red field is 0; after the stop it is 1 again.
		assertEquals(0, (float) Play.field(r.lineLayer.getChildByIndex(0), "red"), 0);
		Play.frames(3);
		assertTrue("a speed line pushes", r.rider.getX() > -10);
		stop();
		assertEquals(1, (float) Play.field(r.lineLayer.getChildByIndex(0), "red"), 0);

		start();
		line(3, -100, 100, 100, 100);
		button(PLAY_OR_CAMERA);
		float lowest = 0;
		// Tracks the lowest point reached (the largest y) so the final height can be compared with
		// it.
		for (int i = 0; i < 30; i++) {
			Play.frames(0.1f);
			lowest = Math.max(lowest, r.rider.getY());
		}
		assertTrue("a bounce line throws back", r.rider.getY() < lowest - 10);

		start();
		line(4, -100, 100, 100, 100);
		button(PLAY_OR_CAMERA);
		Play.frames(3);
		assertTrue("a decor line is passed", r.rider.getY() > 100);

		start();
		// Puts a short type-2 line above a normal floor line; its fixture is held so the test can
		// watch it change.
		line(2, -20, 60, 20, 140);
		line(0, 0, 170, 200, 170);
		Fixture single = ((DrawnLine) r.lineLayer.getChildByIndex(0)).getBody().getFixtureList().get(0);
		button(PLAY_OR_CAMERA);
		Play.frames(3.5f);
		// The fixture is a sensor after 3.5 s of riding, solid again after reset, a sensor again
		// 3.5 s later, and solid after the stop.
		assertTrue(single.isSensor());
		button(RECT_OR_RESET);
		assertFalse(single.isSensor());
		Play.frames(3.5f);
		assertTrue(single.isSensor());
		stop();
		assertFalse(single.isSensor());
	}

	@Test
	public void stopButtonBackKeyAndLeavingEndTheRideWithTheCameraOnTheFlag() {
		start();
		button(PLAY_OR_CAMERA);
		Play.frames(0.5f);
		// The camera has followed the rider away from the flag.
		assertNotEquals(r.startFlag.getY() + 32, r.camera.getCenterY(), 1);
		stop();
		assertCameraOnFlag();

		button(PLAY_OR_CAMERA);
		Play.frames(0.5f);
		// The back key during a ride ends the ride and leaves the activity running.
		r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Play.frames(0.1f);
		assertCameraOnFlag();
		assertFalse(r.isFinishing());

		button(PLAY_OR_CAMERA);
		Play.frames(0.5f);
		// Stopping and restarting the activity also ends the ride.
		controller.pause().stop();
		controller.restart().resume();
		Play.frames(0.1f);
		assertCameraOnFlag();
	}

	@Test
	public void resetCameraAndGravityButtonsDuringARide() {
		start();
		SensorManager sensors = (SensorManager) r.getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer is registered so the gravity button has a sensor to listen to.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		object(1);
		Play.drag(r, 350, 190, 150, 240); // from a corner clear of the flag
		float objectY = obj(0).getY();
		button(PLAY_OR_CAMERA);
		Play.frames(1.5f);
		// Both the rider and the rider object fall during the ride.
		assertTrue(r.rider.getY() > 40 && obj(0).getY() > objectY + 5);
		// Reset puts the rider back at y 32, its start under the flag, and the object where it
		// was, while the ride goes on.
		button(RECT_OR_RESET);
		assertEquals(32, r.rider.getY(), 2);
		assertEquals(objectY, obj(0).getY(), 2);

		// While riding, this button controls the camera: the first press holds the camera still,
		// and the second centres it on the rider again.
		button(PLAY_OR_CAMERA);
		float cameraY = r.camera.getCenterY();
		Play.frames(1);
		assertEquals(cameraY, r.camera.getCenterY(), 0);
		button(PLAY_OR_CAMERA);
		assertEquals(r.rider.getY() + 16, r.camera.getCenterY(), 0.5f);

		// With gravity on, an accelerometer reading becomes the world's gravity unchanged. After a
		// second press, readings are ignored and gravity returns to standard gravity along y.
		button(ERASER_OR_GRAVITY);
		Sensor tilt = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(tilt).setValues(new float[] { -5, 2, 0 }).build());
		assertEquals(-5, r.physicsWorld.getGravity().x, 0);
		assertEquals(2, r.physicsWorld.getGravity().y, 0);
		button(ERASER_OR_GRAVITY);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(tilt).setValues(new float[] { -5, 2, 0 }).build());
		assertEquals(0, r.physicsWorld.getGravity().x, 0);
		assertEquals(SensorManager.STANDARD_GRAVITY, r.physicsWorld.getGravity().y, 0);
	}

	@Test
	public void objectsArePlacedAtTheViewCentreDraggedAndErasedInPairs() {
		start();
		object(1);
		// The 128-pixel rider object is placed centred on the view centre, 0,0.
		assertEquals(-64, obj(0).getX(), 0);
		assertEquals(-64, obj(0).getY(), 0);
		Play.drag(r, 350, 190, 556, 290); // from a corner clear of the flag
		assertEquals(92, obj(0).getX(), 0);
		assertEquals(-14, obj(0).getY(), 0);
		// The black hole pair is placed side by side about the view centre, and each hole stores
		// the other's tag as its number.
		object(0);
		assertEquals(3, r.riderSpriteLayer.getChildCount());
		assertEquals(obj(2).getTag(), obj(1).getNumber());
		assertEquals(obj(1).getTag(), obj(2).getNumber());
		assertEquals(0, obj(1).getX() + 128, 0);
		assertEquals(0, obj(2).getX(), 0);

		button(ERASER_OR_GRAVITY);
		// Erasing the left hole removes its partner as well.
		Play.drag(r, 336, 150, 336, 240); // over the left black hole only
		assertEquals(1, r.riderSpriteLayer.getChildCount());
		// the eraser meets the rider object only where the right black hole was
		Play.drag(r, 490, 100, 490, 210);
		assertEquals(0, r.riderSpriteLayer.getChildCount());
		button(LINE_OR_STOP);
		// A line can start where the right hole was, so that hole is gone.
		Play.drag(r, 470, 200, 700, 200); // a line starting where the right black hole was

		assertEquals(1, r.lineLayer.getChildCount());
	}

	@Test
	public void blackHolesAndRiderObjectsActInARideAndGoBackAfter() {
		start();
		object(0);
		Play.drag(r, 336, 240, 400, 390);
		object(1);
		Play.drag(r, 350, 190, 150, 240); // from a corner clear of the flag and the holes
		// Records positions to compare after the stop: obj(0) and obj(1) are the holes, and obj(2)
		// is the rider object.
		float[] before = { obj(0).getX(), obj(0).getY(), obj(1).getX(), obj(2).getX(), obj(2).getY() };
		button(PLAY_OR_CAMERA);
		// Waits up to 2.5 s, in 0.01 s frames, until the rider is centred on the partner hole,
		// with x + 16 at the hole's x + 64.
		for (int i = 0; i < 250 && Math.abs(obj(1).getX() + 48 - r.rider.getX()) > 1; i++)
			Play.frames(0.01f);
		// the rider comes out in the middle of the partner hole (its collision box, 40% of 128)
		assertEquals(obj(1).getY() + 64, r.rider.getY() + 16, 25.6f);
		// The rider stays held at that hole, while the rider object falls.
		Play.frames(2.5f);
		assertEquals(obj(1).getX() + 48, r.rider.getX(), 1);
		assertTrue(obj(2).getY() > before[4] + 20);
		stop();
		float[] after = { obj(0).getX(), obj(0).getY(), obj(1).getX(), obj(2).getX(), obj(2).getY() };
		// The stop puts every object back exactly where it was.
		assertEquals(java.util.Arrays.toString(before), java.util.Arrays.toString(after));
	}
}
