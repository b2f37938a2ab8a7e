/*
 * Drives drawing mode's options menu from the bottom-right menu button: saving with and without a
 * name, overwriting, loading, starting a new drawing, settings and the full-version item. It also
 * covers autosave, saving at ride start and converting old saves. Saves are files named name +
 * ".lne" in lineride/saves on external storage; tests write them before starting an activity and
 * read them back, as gzip text in the current format or plain text in the old one. The menu helper
 * taps the button, checks the dialog title, picks an item by its text and returns whatever dialog
 * is shown next, which pick, click and name then work on.
 */
package com.talrora.lineride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.badlogic.gdx.physics.box2d.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Drawing mode's options menu, saving and loading, driven through the menu button and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LineRidingMenuTest {
	/**
	 * Sections are split by ",|,": lines, then boxes, then objects, then the start flag. Loading
	 * it gives one line starting at (10,20), one box, one rider object and a flag at (123.5,-45).
	 */
	private static final String HILL = "00000,normal,10.0,20.0,110.0,40.0,|,bounce,5.0,6.0,70.0,30.0,"
			+ "|,40.0,50.0,1,1,0,|,123.5,-45.0";
	private final File dir = new File(Environment.getExternalStorageDirectory(), "lineride/saves");
	/**
	 * Default preferences hold the last used save name under saveLocation and the recorded version
	 * under versionCode.
	 */
	private final SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Before
	public void noRideLeftOver() {
		// Both are static, so values left by an earlier test's activity would carry over.
		LineRiding.rideActive = false;
		LineRiding.selectedObjectTag = -1;
	}

	@Test
	public void saveAsksForNameOnlyWhenUnnamed() throws Exception {
		LineRiding riding = start();
		drawLine(riding);
		// The drawing has no name yet, so Save asks for one before writing.
		name(menu(riding, "Save"), "My Track");
		assertEquals("Save Successful.", ShadowToast.getTextOfLatestToast());
		assertTrue(read("My Track").contains("normal,"));

		// Now that the drawing is named, Save writes at once. That shows as a second toast, and
		// with no new dialog the latest dialog is still the options menu.
		AlertDialog options = menu(riding, "Save");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(options, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void saveAsKeepsLettersAndAsksBeforeOverwriting() throws Exception {
		writeGzip("hill", HILL);
		LineRiding riding = start();
		drawLine(riding);
		// Only the letters of the typed name are kept, giving hill, which already exists. The file
		// is left untouched until the overwrite is confirmed.
		name(menu(riding, "Save as"), "hi/ll!");
		AlertDialog overwrite = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("hill already exists", shadowOf(overwrite).getTitle().toString());
		assertEquals(HILL, read("hill"));

		click(overwrite, DialogInterface.BUTTON_POSITIVE);
		assertEquals("hill", riding.saveName);
		// The file now holds just the drawn line; the bounce box from the old save is gone.
		assertTrue(read("hill").startsWith("00000,normal,") && !read("hill").contains("bounce"));
	}

	@Test
	public void loadReplacesTheDrawingWithThePickedSave() throws Exception {
		writeGzip("hill", HILL);
		LineRiding riding = start();
		drawLine(riding);
		// The negative button of the dialog that Load shows leads on to the list of saves.
		click(menu(riding, "Load"), DialogInterface.BUTTON_NEGATIVE);
		pick(ShadowAlertDialog.getLatestAlertDialog(), "hill");
		Play.frames(0.3f);

		// The drawn line is replaced by the loaded one rather than kept beside it.
		assertEquals(1, riding.lineLayer.getChildCount());
		assertEquals(10f, ((DrawnLine) riding.lineLayer.getChildByIndex(0)).getX1(), 0.01f);
		assertEquals(1, riding.rectLayer.getChildCount());
		assertEquals(1, riding.riderSpriteLayer.getChildCount());
		assertEquals(123.5f, riding.startFlag.getX(), 0.01f);
		assertEquals(-45f, riding.startFlag.getY(), 0.01f);
		assertEquals("hill", riding.saveName);

		Play.tap(riding, 684, 440); // objects
		// The new black hole pair is numbered after the loaded rider object.
		Play.tap(riding, 52, 430); // a black hole pair, numbered after the loaded rider object (1)
		Play.tap(riding, 610, 40); // eraser, over the right hole only,
		Play.drag(riding, 464, 153, 464, 253); // from above it, so as not to pick it up
		// Erasing one hole takes its partner with it. The survivor is the loaded object, of type
		// 1, so the pair's numbers did not match it.
		assertEquals(1, riding.riderSpriteLayer.getChildCount());
		assertEquals(1, ((RiderSprite) riding.riderSpriteLayer.getChildByIndex(0)).getType());
	}

	@Test
	public void loadKeepsOnlyNumberCharactersAndTakesASaveWithoutFlagAsNew() throws Exception {
		// Coordinates carry stray characters: 1x0.5 reads as 10.5 and -2-0 as -20, as the
		// assertions check.
		writeGzip("odd", "00000,normal,1x0.5,-2-0,110,40,|,|,|,7,8");
		writeGzip("flagless", "00000,normal,10,20,110,40,|,|,|");
		LineRiding riding = start();
		click(menu(riding, "Load"), DialogInterface.BUTTON_NEGATIVE);
		pick(ShadowAlertDialog.getLatestAlertDialog(), "odd");
		Play.frames(0.3f);
		DrawnLine line = (DrawnLine) riding.lineLayer.getChildByIndex(0);
		assertEquals(10.5f, line.getX1(), 0.001f);
		assertEquals(-20f, line.getY1(), 0.001f);
		assertEquals(7f, riding.startFlag.getX(), 0.001f);

		// This time Load goes straight to the list, with no dialog before it.
		pick(menu(riding, "Load"), "flagless");
		Play.frames(0.3f);
		// A save with no flag section is taken as a new drawing: its line is not loaded, the flag
		// is at 0,0 and there is no save name.
		assertEquals(0, riding.lineLayer.getChildCount());
		assertEquals(0f, riding.startFlag.getX(), 0.001f);
		assertEquals("", riding.saveName);
	}

	@Test
	public void newDrawingClearsAfterOfferingASave() throws Exception {
		// The autosave file is loaded when the activity starts, giving HILL's line, box and
		// object.
		writeGzip("autosave", HILL);
		LineRiding riding = start();
		assertEquals(3, riding.lineLayer.getChildCount() + riding.rectLayer.getChildCount() + riding.riderSpriteLayer.getChildCount());
		World world = ((DrawnLine) riding.lineLayer.getChildByIndex(0)).getBody().getWorld();
		Play.tap(riding, 610, 40); // the eraser, still chosen after the clear
		// The negative button clears the drawing without saving it.
		click(menu(riding, "New Drawing"), DialogInterface.BUTTON_NEGATIVE);
		Play.frames(0.3f);
		assertEquals(0, riding.lineLayer.getChildCount() + riding.rectLayer.getChildCount() + riding.riderSpriteLayer.getChildCount());
		assertEquals(0f, riding.startFlag.getX(), 0.01f);
		assertEquals(0f, riding.startFlag.getY(), 0.01f);
		int bodies = world.getBodyCount();
		// After the clear, an eraser stroke along the old line followed by an undo restores no
		// line and changes no body count.
		Play.drag(riding, 498, 248, 448, 238); // along where the cleared line was
		Play.tap(riding, 314, 40); // undo
		assertEquals(0, riding.lineLayer.getChildCount());
		assertEquals(bodies, world.getBodyCount());
		Play.tap(riding, 462, 40); // the line tool
		// A line can now be drawn where the cleared object stood.
		Play.drag(riding, 450, 300, 520, 360); // where the cleared object stood
		assertEquals(1, riding.lineLayer.getChildCount());

		drawLine(riding);
		// The positive button saves first. The name dialog comes up, and after saving the drawing
		// is cleared and left unnamed.
		click(menu(riding, "New Drawing"), DialogInterface.BUTTON_POSITIVE);
		name(ShadowAlertDialog.getLatestAlertDialog(), "first");
		Play.frames(0.3f);
		assertTrue(read("first").contains("normal,"));
		assertEquals(0, riding.lineLayer.getChildCount());
		assertEquals("", riding.saveName);
	}

	@Test
	public void rideStartSavesUnderTheLastUsedNameInTheSameFormat() throws Exception {
		writeGzip("hill", HILL);
		// With saveLocation set, the activity loads that save when it starts.
		prefs.edit().putString("saveLocation", "hill").commit();
		LineRiding riding = start();
		assertEquals(1, riding.lineLayer.getChildCount());
		drawLine(riding);
		// The play button at the top right starts a ride, and the drawing is saved under the last
		// used name.
		Play.tap(riding, 760, 40);

		assertTrue(LineRiding.rideActive);
		String saved = read("hill");
		// The drawn line is appended to the line section right after the loaded one, and
		// everything from the first ",|," onward matches the original.
		assertTrue(saved, saved.startsWith("00000,normal,10.0,20.0,110.0,40.0,normal,"));
		assertTrue(saved, saved.endsWith(HILL.substring(HILL.indexOf(",|,"))));
	}

	@Test
	public void unnamedDrawingIsAutosavedEvery30SecondsAndOnPause() throws Exception {
		// Built here rather than through start() so the test can pause and destroy this activity.
		ActivityController<LineRiding> controller = Robolectric.buildActivity(LineRiding.class, new Intent()).setup();
		LineRiding riding = controller.get();
		Play.frames(0.6f);
		drawLine(riding);
		// Runs more than 30 seconds of frames, so one autosave has happened, holding the single
		// line.
		Play.frames(31f);
		assertEquals(1, count(read("autosave"), "normal,"));

		drawLine(riding);
		// Pausing writes the autosave again, now with both lines, and a new activity loads them.
		controller.pause().stop().destroy();
		assertEquals(2, count(read("autosave"), "normal,"));
		assertEquals(2, start().lineLayer.getChildCount());
	}

	@Test
	public void oldPlainSavesAreConvertedAndTheVersionRecordedOnlyIfAllConverted() throws Exception {
		// Plain, uncompressed files in the old format are converted when the stored versionCode is
		// 5. The named file is then loaded with its two lines, its object and its flag.
		writePlain("old", "Line Rider Save,1,10,20,110,40,2,0,0,50,50,|,40,50,1,0,0,|,123.5,-45");
		writePlain("empty", ""); // read to its end like any other, then left as it is
		prefs.edit().putInt("versionCode", 5).putString("saveLocation", "old").commit();
		LineRiding riding = start();
		assertEquals(2, riding.lineLayer.getChildCount());
		assertEquals(LineType.speed, ((DrawnLine) riding.lineLayer.getChildByIndex(1)).getLineType());
		assertEquals(1, riding.riderSpriteLayer.getChildCount());
		assertEquals(123.5f, riding.startFlag.getX(), 0.01f);
		// Every file converted, so the version is raised to 6.
		assertEquals(6, prefs.getInt("versionCode", 0));

		// A number with two dots makes this file fail to convert, so the version stays 5 and a
		// toast reports the failure.
		writePlain("broken", "Line Rider Save,1,1..0,20,110,40,|,|,1,2");
		prefs.edit().putInt("versionCode", 5).commit();
		start();
		assertEquals(5, prefs.getInt("versionCode", 0));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("One or more"));
	}

	@Test
	public void settingsOpensThePreferencesAndFullVersionToasts() throws Exception {
		LineRiding riding = start();
		menu(riding, "Settings");
		assertEquals(Preferences.class.getName(),
				shadowOf(riding).getNextStartedActivity().getComponent().getClassName());
		menu(riding, "Full Version");
		Play.frames(0.1f);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Premium?"));
	}

	private static LineRiding start() {
		LineRiding riding = Play.start(LineRiding.class, new Intent());
		// Waits the same time as the editing tests, so drawing is open before any touch.
		Play.frames(0.5f);
		return riding;
	}

	/** The line tool is chosen at the start; a drag in the middle of the screen draws one line. */
	private static void drawLine(LineRiding riding) {
		int lines = riding.lineLayer.getChildCount();
		// The test fails unless exactly one line was added, so the line tool must be in effect.
		Play.drag(riding, 200, 200, 300, 260);
		assertEquals(lines + 1, riding.lineLayer.getChildCount());
	}

	/** Taps the menu button (bottom right) and picks an item; returns the dialog shown next. */
	private static AlertDialog menu(LineRiding riding, String item) {
		// This is the menu button at the bottom right.
		Play.tap(riding, 760, 440);
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Options Menu", shadowOf(options).getTitle().toString());
		pick(options, item);
		// If the item opened no dialog, this is still the options menu.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void pick(AlertDialog list, String item) {
		ListView view = list.getListView();
		for (int i = 0; i < view.getCount(); i++) {
			if (item.equals(view.getItemAtPosition(i))) {
				// Clicks the first entry whose text equals item.
				shadowOf(list).clickOnItem(i);
				return;
			}
		}
		throw new AssertionError(item + " not listed");
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs the looper so that work posted by the click is done before the test checks
		// anything.
		Play.frames(0.05f);
	}

	/** Types a name into the name dialog and presses Save. */
	private static void name(AlertDialog dialog, String typed) {
		assertEquals("Name your Drawing", shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).getText().append(typed);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	private static int count(String text, String part) {
		// A limit of -1 keeps trailing empty strings, so a match at the very end still counts.
		// Splitting "a,normal," on "normal," gives two parts, so the count is 1.
		return text.split(part, -1).length - 1;
	}

	private void writeGzip(String name, String text) throws IOException {
		dir.mkdirs();
		// Closing the stream writes the gzip trailer, so the file is complete before the activity
		// reads it.
		try (OutputStream out = new GZIPOutputStream(new FileOutputStream(new File(dir, name + ".lne")))) {
			out.write(text.getBytes());
		}
	}

	private void writePlain(String name, String text) throws IOException {
		dir.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(dir, name + ".lne"))) {
			out.write(text.getBytes());
		}
	}

	private String read(String name) throws IOException {
		try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(new File(dir, name + ".lne")))) {
			// Decompresses the whole file and decodes it with the default charset.
			return new String(in.readAllBytes());
		}
	}
}
