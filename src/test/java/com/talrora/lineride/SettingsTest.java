/*
 * Each test drives a game or settings activity under Robolectric and checks a change through the
 * stored preferences, the saves folder or the game's own fields. The game-facing tests build the
 * game activity and pause it with pausedGame, open a PreferenceActivity on top with open, and flip
 * its rows by index with click. Only then do they resume the same game controller. This means the
 * game reads the changed settings on resume, not at first start. The prefs and saves fields are
 * the shared state that the settings screens write and the assertions read back, and chooseSave,
 * openPicker and press drive the dialogs those rows open.
 */
package com.talrora.lineride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The settings screens, opened while a game is paused, and what the game shows when it resumes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The application context from Robolectric, used both for the default preferences and to look
	 * up the sensor service.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The default preference store; savedColour and the save-deletion test read values here that
	 * the settings screens wrote, so both sides use this one store.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * Drawings are .lne files in lineride/saves under external storage; the tests create, delete
	 * and check files here by name.
	 */
	private final File saves = new File(Environment.getExternalStorageDirectory(), "lineride/saves");

	@Test
	public void drawingSettingsChangeTheGameWhenItResumes() throws Exception {
		// The game is started once with default settings and paused before any row is clicked. Its
		// later resume is what picks up the new settings.
		ActivityController<LineRiding> game = pausedGame(LineRiding.class);
		PreferenceActivity settings = open(Preferences.class);
		for (int row = 0; row < 4; row++) {
			click(settings, row); // black lines, autosave, rider placement, hints: all off
		}
		click(settings, 4);
		// Row 4 opens a list dialog, and index 2 is checked below against element 2 of the game's
		// adiumRegions array.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2); // the third rider
		Play.frames(0.1f);
		// The first pause in pausedGame ran while autosave was still on. Deleting any file it left
		// means the absence check after the next pause reflects the autosave setting alone.
		new File(saves, "autosave.lne").delete();
		LineRiding riding = game.resume().get();
		Play.frames(3);

		// Play.field reads the adiumRegions field, which is cast to an array, and the rider must
		// show exactly element 2 of it, the rider chosen above.
		assertSame(((Object[]) Play.field(riding, "adiumRegions"))[2], riding.rider.getTextureRegion());
		Play.tap(riding, 774, 158); // the speed line type
		// With hints off, picking a line type leaves the tooltip sprite fully transparent.
		assertEquals(0f, riding.tooltipSprite.getAlpha(), 0f); // no hint
		// Draws one line of the selected speed type, in screen pixels, so the lineLayer has a
		// child 0 to inspect during the ride.
		Play.drag(riding, 200, 300, 500, 320);
		game.pause();
		assertFalse(new File(saves, "autosave.lne").exists());

		game.resume();
		Play.tap(riding, 760, 40); // play
		assertTrue(riding.rideActive);
		// With rider placement off, the rider's parent is expected to be the scene itself rather
		// than a separate layer.
		assertSame(riding.scene, riding.rider.parentEntity()); // not in the rider layer
		// The line's red component is read by field name; a non-zero value shows that turning
		// black lines off keeps the type's colour.
		assertNotEquals(0f, Play.field(riding.lineLayer.getChildByIndex(0), "red")); // the speed line keeps its colour
		game.pause(); // ends the ride
	}

	@Test
	public void starSettingsChangeTheLevelWhenItResumes() throws Exception {
		// Marks the star intro as done, so the level starts without the tutorial taking over the
		// first touches.
		prefs.edit().putBoolean("introStars", true).commit();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor tilt = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer must be registered with the shadow SensorManager before the level is
		// built, so the game can find it when it starts.
		shadowOf(sensors).addSensor(tilt);
		ActivityController<StarCollecting> game = pausedGame(StarCollecting.class);
		PreferenceActivity settings = open(StarPreferences.class);
		for (int row = 0; row < 4; row++) {
			// StarPreferences has a different fourth row than Preferences: row 3 turns tilt
			// gravity on instead of being the hints row.
			click(settings, row); // black lines, rider placement, hints off; tilt gravity on
		}
		StarCollecting level = game.resume().get();
		Play.frames(4); // the level zooms in

		Play.tap(level, 770, 200); // the speed line type
		assertEquals(0f, level.paperSprite.getAlpha(), 0f); // no hint
		Play.drag(level, 100, 300, 400, 320);
		Play.tap(level, 760, 40); // play
		assertSame(level.scene, level.riderSprite.parentEntity()); // not in the background layer
		assertNotEquals(0f, Play.field(level.lineLayer.getChildByIndex(0), "red")); // the speed line keeps its colour
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(tilt, new float[] {3, 0, 9.8f}).build());
		// An x reading of 3 gives gravity x of 2 here with z at 9.8, the same figure
		// StarLevelsTest expects with z at 0. So z does not enter the x gravity.
		assertEquals(2f, level.physicsWorld.getGravity().x, 1e-4f);
		game.pause();
	}

	@Test
	public void deleteSaveAsksThenDeletesTheChosenDrawing() throws Exception {
		PreferenceActivity settings = open(Preferences.class);
		// Row 5 lists the drawings. With no saves folder the list is empty rather than failing.
		click(settings, 5); // no saves folder yet: an empty list
		assertEquals(0, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
		saves.mkdirs();
		new File(saves, "hill.lne").createNewFile();
		new File(saves, "loop.lne").createNewFile();
		// saveLocation names the drawing in use, so deleting that drawing must also clear it.
		prefs.edit().putString("saveLocation", "hill").commit();

		// Cancelling the confirmation keeps both the file and the saveLocation value.
		chooseSave(settings, "hill", DialogInterface.BUTTON_NEGATIVE);
		assertTrue(new File(saves, "hill.lne").exists());
		assertEquals("hill", prefs.getString("saveLocation", null));

		chooseSave(settings, "hill", DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(saves, "hill.lne").exists());
		assertTrue(new File(saves, "loop.lne").exists());
		// Confirming deletes only the chosen file and clears saveLocation to an empty string, not
		// to a missing key.
		assertEquals("", prefs.getString("saveLocation", null));
	}

	@Test
	public void pickedBackgroundColourIsTheDrawingsBackground() throws Exception {
		ActivityController<LineRiding> game = pausedGame(LineRiding.class);
		PreferenceActivity settings = open(Preferences.class);
		View picker = openPicker(settings);
		// Presses are in the picker view's own coordinates, as press dispatches straight to it.
		press(picker, 100, 200); // the shade field
		press(picker, 50, 330); // confirm
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A down on the confirm area alone closes the dialog and stores the colour as three 0 to
		// 255 ints.
		assertEquals("105,70,67", savedColour());
		LineRiding riding = game.resume().get();
		assertBackground(riding, 105, 70, 67);

		game.pause();
		// The default swatch resets the stored colour, which the resumed drawing shows as pure
		// white.
		press(openPicker(settings), 200, 330); // the default swatch
		game.resume();
		assertBackground(riding, 255, 255, 255);

		picker = openPicker(settings);
		press(picker, 96, 20); // the hue strip's pure blue column
		// Pure blue at the field's full-saturation edge, a fifth of the way down, keeps four
		// fifths of the brightness: 255 × 0.8 = 204 for blue and 0 for red and green.
		press(picker, 265, 101); // the shade field's right edge, a fifth of the way down
		press(picker, 50, 330);
		assertEquals("0,0,204", savedColour());
	}

	/**
	 * Missing keys read as 0, so an unsaved colour shows as "0,0,0".
	 */
	private String savedColour() {
		return prefs.getInt("red", 0) + "," + prefs.getInt("green", 0) + "," + prefs.getInt("blue", 0);
	}

	/**
	 * setup() takes the activity through create, start and resume, then Play.frames runs one
	 * second before pausing. The controller is returned so a test can resume and get this same
	 * instance.
	 */
	private <T extends android.app.Activity> ActivityController<T> pausedGame(Class<T> screen) {
		ActivityController<T> game = Robolectric.buildActivity(screen, new Intent(app, screen)).setup();
		Play.frames(1);
		return game.pause(); // the menu's Settings opens the settings screen over it
	}

	private static PreferenceActivity open(Class<? extends PreferenceActivity> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/**
	 * Clicks the way a tap on a row does: a fresh row view from the adapter, with the ListView as
	 * its parent, goes to performItemClick with the row's position and id.
	 */
	private static void click(PreferenceActivity settings, int row) {
		ListView list = settings.getListView();
		ListAdapter rows = list.getAdapter();
		list.performItemClick(rows.getView(row, null, list), row, rows.getItemId(row));
		// A tenth of a second of Play.frames after each click lets any dialog or preference write
		// it triggers settle before the next step.
		Play.frames(0.1f);
	}

	/**
	 * Opens the list from row 5 and clicks the entry whose text equals name. Its position in the
	 * list does not matter. The confirmation this opens is then the latest dialog, so the button
	 * press goes to it.
	 */
	private void chooseSave(PreferenceActivity settings, String name, int button) {
		click(settings, 5);
		AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter names = list.getListView().getAdapter();
		for (int i = 0; i < names.getCount(); i++) {
			if (name.equals(names.getItem(i))) {
				shadowOf(list).clickOnItem(i);
			}
		}
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		Play.frames(0.1f);
	}

	private static View openPicker(PreferenceActivity settings) {
		click(settings, 6);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The first child of the dialog's content frame is the picker view, so touches skip the
		// dialog's window and use view-local coordinates.
		return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void press(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, with the same down and event time, since the picker acts on
		// the down.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(down);
		// The event is dispatched synchronously, so it can be recycled right after.
		down.recycle();
		Play.frames(0.1f);
	}

	/**
	 * The scene's background keeps colour components as floats from 0 to 1, so each int is divided
	 * by 255: 105 gives about 0.412.
	 */
	private static void assertBackground(LineRiding riding, int red, int green, int blue) throws Exception {
		Object background = Play.field(riding.scene, "background");
		assertEquals(red / 255f, (float) Play.field(background, "red"), 1e-6f);
		assertEquals(green / 255f, (float) Play.field(background, "green"), 1e-6f);
		assertEquals(blue / 255f, (float) Play.field(background, "blue"), 1e-6f);
	}
}
