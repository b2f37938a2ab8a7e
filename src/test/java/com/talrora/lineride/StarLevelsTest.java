/*
 * Runs the star levels of StarCollecting through screen taps and drags and checks stars, lines,
 * camera zoom, HUD text and stored preferences. setUp resets a static ride flag and pushes the
 * rating timer out before each test. level(n) stores the intro as done and the level number,
 * starts the activity and waits out the four-second zoom-in. Drawing goes through px, which turns
 * scene points into screen pixels for the current camera, so lines land where a test names them in
 * scene units. Taps use fixed pixel spots for the HUD buttons, such as line types down the right
 * edge at y = 120 + 58 × k.
 */
package com.talrora.lineride;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The star levels as a player runs them. */
@RunWith(RobolectricTestRunner.class)
public class StarLevelsTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// rideActive is a static field, so a ride left running by an earlier test could otherwise
		// carry over into this one.
		StarCollecting.rideActive = false;
		// -400 is also the value the game stores once the rating prompt is answered, as
		// ratingPromptRateOrNoAndNotAgain checks. Setting it here keeps the prompt from showing.
		prefs.edit().putLong("ratingTimer", -400).commit(); // no rating prompt unless a test asks
	}

	/** Starts the level with the intro done, waits for the zoom-in. */
	private StarCollecting level(int n) {
		// StarsLevel picks the level the activity loads. introStars skips the tutorial, whose
		// texts would take the HUD.
		prefs.edit().putBoolean("introStars", true).putInt("StarsLevel", n).commit();
		StarCollecting game = Play.start(StarCollecting.class);
		// Four seconds is enough for the zoom-in to reach 0.35, as
		// levelHasItsStoredStarsLabelAndZoomIn checks.
		Play.frames(4);
		return game;
	}

	/** Screen pixel of a scene point. */
	private static float[] px(StarCollecting game, float x, float y) {
		float zoom = game.camera.getZoomFactor();
		// The view is 800 by 480 pixels, so the camera centre maps to pixel (400, 240). A scene
		// point 100 units right of centre at zoom 0.35 lands at x = 400 + 35 = 435.
		return new float[] {400 + (x - game.camera.getCenterX()) * zoom, 240 + (y - game.camera.getCenterY()) * zoom};
	}

	private static void drawScene(StarCollecting game, float x1, float y1, float x2, float y2) {
		float[] a = px(game, x1, y1);
		float[] b = px(game, x2, y2);
		// Recomputing both ends at call time keeps drawing correct after the camera has moved or
		// zoomed.
		Play.drag(game, a[0], a[1], b[0], b[1]);
	}

	@Test
	public void levelHasItsStoredStarsLabelAndZoomIn() {
		prefs.edit().putBoolean("introStars", true).putInt("StarsLevel", 3).commit();
		StarCollecting game = Play.start(StarCollecting.class);
		// Right after start the level is zoomed far out, below 0.2, before the zoom-in runs.
		assertTrue(game.camera.getZoomFactor() < 0.2f);
		assertEquals("Level 3", game.levelText.getText().toString());
		assertEquals(3, game.starLayer.getChildCount());
		Sprite star = (Sprite) game.starLayer.getChildByIndex(1);
		assertEquals(-300f, star.getX(), 0f);
		assertEquals(300f, star.getY(), 0f);
		Play.frames(4);
		assertEquals(0.35f, game.camera.getZoomFactor(), 0f);

		// With starLocations removed, level 10 has no stored layout, so starting it creates and
		// stores one.
		prefs.edit().putInt("StarsLevel", 10).remove("starLocations").commit();
		game = Play.start(StarCollecting.class);
		String stored = prefs.getString("starLocations", "");
		assertEquals(10, game.starLayer.getChildCount());
		StarCollecting again = Play.start(StarCollecting.class);
		// A second start keeps the stored string unchanged and places all ten stars at the same
		// coordinates, so a stored layout is reused rather than redrawn.
		assertEquals(stored, prefs.getString("starLocations", ""));
		for (int i = 0; i < 10; i++) {
			assertEquals(((Sprite) game.starLayer.getChildByIndex(i)).getX(), ((Sprite) again.starLayer.getChildByIndex(i)).getX(), 0f);
			assertEquals(((Sprite) game.starLayer.getChildByIndex(i)).getY(), ((Sprite) again.starLayer.getChildByIndex(i)).getY(), 0f);
		}
	}

	@Test
	public void toolsDrawEraseUndoMoveAndPickLineTypes() {
		StarCollecting game = level(1);
		// The line tool turns one drag into exactly one line.
		drawScene(game, -100, 100, 100, 100); // line tool is on at start
		assertEquals(1, game.lineLayer.getChildCount());
		Play.tap(game, 460, 30); // pencil
		drawScene(game, -100, 300, 200, 400);
		// The pencil stroke adds at least two pieces, since the count goes from 1 to more than 2.
		assertTrue(game.lineLayer.getChildCount() > 2);
		// One undo removes the whole pencil stroke, not just its last piece.
		Play.tap(game, 380, 30); // undo: the pencil stroke goes
		assertEquals(1, game.lineLayer.getChildCount());
		Play.tap(game, 610, 30); // eraser
		// A short drag across the first line at x = 0, from y 80 to 120, crosses it at y 100 and
		// erases it.
		drawScene(game, -10, 80, 10, 120);
		assertEquals(0, game.lineLayer.getChildCount());
		Play.tap(game, 380, 30); // undo: the erased line comes back
		assertEquals(1, game.lineLayer.getChildCount());
		Play.tap(game, 684, 30); // move
		float x = game.camera.getCenterX();
		Play.drag(game, 400, 300, 300, 300);
		// Dragging 100 pixels left at zoom 0.35 moves the view right by 100 / 0.35 ≈ 286 scene
		// units, checked to within 1.
		assertEquals(x + 100 / 0.35f, game.camera.getCenterX(), 1f);
		// Line type buttons sit 58 pixels apart from y 120, so k = 3 gives y 294, the bounce type.
		Play.tap(game, 768, 120 + 58 * 3); // bounce
		assertEquals(LineType.bounce, game.lineType);
		// Picking a line type shows the hint paper and its description, since hints are on by
		// default.
		assertTrue(game.paperSprite.getAlpha() > 0.9f);
		assertTrue(game.descriptionText.getText().toString().startsWith("Super Bouncy"));
	}

	@Test
	public void riderCollectsTheStarAndTheLevelAdvances() {
		StarCollecting game = level(1);
		drawScene(game, -60, 100, 260, 260);
		Play.tap(game, 758, 37); // play
		assertTrue(game.riderSprite.hasParent());
		// Waits at most 100 × 0.1 s = 10 seconds for the one star of level 1, stopping early once
		// it is gone.
		for (int i = 0; i < 100 && game.starLayer.getChildCount() > 0; i++) {
			Play.frames(0.1f);
		}
		assertEquals(0, game.starLayer.getChildCount());
		// Collecting the star leaves one particle effect.
		assertEquals(1, game.particleLayer.getChildCount());
		Play.frames(3);
		// Three seconds after the last star the level moves on: StarsLevel becomes 2, lines are
		// cleared and the rider is taken off.
		assertEquals(2, prefs.getInt("StarsLevel", 1));
		assertEquals(2, game.starLayer.getChildCount());
		assertEquals("Level 2", game.levelText.getText().toString());
		assertEquals(0, game.lineLayer.getChildCount());
		assertFalse(game.riderSprite.hasParent());
		Play.frames(4.5f); // zoomed in again, the line tool draws without moving the view
		float x = game.camera.getCenterX();
		drawScene(game, -100, 100, 100, 100);
		assertEquals(x, game.camera.getCenterX(), 0f);
		// The line ends at scene x 100 to within half a unit, which also checks px at the new
		// zoom.
		assertEquals(100f, ((DrawnLine) game.lineLayer.getChildByIndex(0)).getX2(), 0.5f);
	}

	@Test
	public void rideButtonsStopResetFollowZoomAndStarsComeBack() {
		StarCollecting game = level(3); // the rider falls from the flag onto the star at (0, 300)
		drawScene(game, -600, 500, -400, 500);
		// Stop at (32, 32) does nothing while no ride runs, so the drawn line stays.
		Play.tap(game, 32, 32); // stop with no ride running does nothing
		assertEquals(1, game.lineLayer.getChildCount());
		Play.tap(game, 758, 37); // play
		// A second tap on play during a ride switches the camera to follow the rider.
		Play.tap(game, 758, 37); // camera follows the rider
		Play.frames(0.1f);
		// Following keeps the camera centre at the rider's x plus 16, to within 1.
		assertEquals(game.riderSprite.getX() + 16, game.camera.getCenterX(), 1f);
		Play.tap(game, 536, 37); // zoom in
		assertEquals(0.6f, game.camera.getZoomFactor(), 0.001f);
		Play.tap(game, 610, 37); // zoom out
		// Zoom out returns to the level's normal 0.35.
		assertEquals(0.35f, game.camera.getZoomFactor(), 0.001f);
		waitForStars(game, 2);
		Play.tap(game, 106, 32); // rider back to flag
		// The flag button brings back every collected star and puts the rider back at the top,
		// above y 40, for another run.
		assertEquals(3, game.starLayer.getChildCount());
		assertTrue(game.riderSprite.getY() < 40);
		waitForStars(game, 2);
		Play.tap(game, 32, 32); // stop
		// Stop also restores collected stars, takes the rider off and shows the play button again.
		assertEquals(3, game.starLayer.getChildCount());
		assertFalse(game.riderSprite.hasParent());
		assertTrue(game.playButton.isVisible());
	}

	private static void waitForStars(StarCollecting game, int stars) {
		// At most 100 steps of 0.1 s, so a test waits up to 10 seconds for the star count to reach
		// the given number.
		for (int i = 0; i < 100 && game.starLayer.getChildCount() != stars; i++) {
			Play.frames(0.1f);
		}
		assertEquals(stars, game.starLayer.getChildCount());
	}

	@Test
	public void introStepsOnAsThePlayerGoesAndIsRemembered() {
		// introStars is not set here, so the level starts with the tutorial.
		StarCollecting game = Play.start(StarCollecting.class);
		assertTrue(shownText(game).startsWith("Welcome"));
		Play.frames(4);
		assertTrue(shownText(game).startsWith("Lets start with Drawing"));
		drawScene(game, -400, 100, -200, 100);
		assertTrue(shownText(game).startsWith("Nice!"));
		Play.pinch(game, 400, 300, 100, 150);
		// 0.525 is 0.35 × 150 / 100.
		assertEquals(0.525f, game.camera.getZoomFactor(), 0.01f);
		assertTrue(shownText(game).startsWith("Sweet!"));
		Play.tap(game, 758, 37); // play
		// During the ride no HUD text is shown, until "Great job!" appears 6.5 seconds later.
		assertNull(shownText(game));
		Play.frames(6.5f);
		assertTrue(shownText(game).startsWith("Great job!"));
		Play.drag(game, 400, 300, 300, 300);
		assertTrue(shownText(game).startsWith("Change line colors"));
		Play.tap(game, 32, 32); // stop
		Play.tap(game, 768, 128); // a colour
		assertTrue(shownText(game).startsWith("Awesome!"));
		drawScene(game, -100, 300, 200, 400);
		assertTrue(shownText(game).startsWith("Select the eraser"));
		Play.tap(game, 610, 30); // eraser
		drawScene(game, -300, 80, -300, 120);
		assertTrue(shownText(game).startsWith("That's it"));
		Play.frames(8);
		// Eight seconds after the last step the tutorial text is gone and introStars is stored as
		// true.
		assertNull(shownText(game));
		assertTrue(prefs.getBoolean("introStars", false));
		game = Play.start(StarCollecting.class);
		// On the next start the level label is the only visible text.
		assertEquals("Level 1", shownText(game));
	}

	/**
	 * Returns the first visible Text among the HUD's children in child order, or null when none is
	 * shown.
	 */
	private static String shownText(StarCollecting game) {
		for (int i = 0; i < game.hud.getChildCount(); i++) {
			if (game.hud.getChildByIndex(i) instanceof Text && ((Text) game.hud.getChildByIndex(i)).isVisible()) {
				return ((Text) game.hud.getChildByIndex(i)).getText().toString();
			}
		}
		return null;
	}

	@Test
	public void menuRestartSettingsAndFullVersion() {
		StarCollecting game = level(1);
		drawScene(game, -100, 100, 100, 100);
		// k = 4 in the type column gives y 352, the middle of the decor button.
		Play.tap(game, 768, 120 + 58 * 4); // decor's middle
		assertEquals(LineType.decor, game.lineType);
		Play.tap(game, 758, 438); // the menu button's centre
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Item 0 of the menu asks for confirmation, and the positive button restarts the level
		// with its lines cleared.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Play.frames(0.2f);
		assertEquals(0, game.lineLayer.getChildCount());
		Play.tap(game, 758, 438); // menu
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(StarPreferences.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		Play.tap(game, 758, 438); // menu
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Play.frames(0.1f);
		// Item 2 only shows a toast, "Coming Soon!".
		assertEquals("Coming Soon!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ratingPromptRateOrNoAndNotAgain() {
		// rating.png is centred at (-112, -16): its rate area shows at 88..208, its no area at 263..513
		prefs.edit().putLong("ratingTimer", 14000).commit();
		StarCollecting game = level(1);
		drawScene(game, -100, 100, 100, 100);
		Play.frames(10);
		assertFalse(game.hud.isVisible());
		Play.tap(game, 150, 330); // rate, whose release lands on the level and draws nothing
		// The tap that answers the prompt adds no line, so the level still has only the one drawn
		// before.
		assertEquals(1, game.lineLayer.getChildCount());
		Intent rate = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertTrue(rate.getData().toString().contains("id=com.talrora.lineride"));
		assertTrue(game.hud.isVisible());
		// Either answer resets the timer to -400, so the prompt stays away.
		assertEquals(-400L, prefs.getLong("ratingTimer", 0));

		prefs.edit().putLong("ratingTimer", 14000).commit();
		game = level(1);
		Play.frames(10);
		assertFalse(game.hud.isVisible());
		Play.tap(game, 390, 330); // no
		assertNull(shadowOf(game).getNextStartedActivity());
		// After "no" the HUD returns on its own, seen here 16 seconds later, and no activity is
		// started.
		Play.frames(16);
		assertTrue(game.hud.isVisible());
		assertEquals(-400L, prefs.getLong("ratingTimer", 0));
	}

	@Test
	public void tiltSetsGravityDuringARide() {
		// influenceGravityStars is the stored tilt-gravity switch that StarPreferences row 3 sets
		// in SettingsTest.
		prefs.edit().putBoolean("influenceGravityStars", true).commit();
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		// The sensor must exist before level(1) starts the activity that registers for it.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		StarCollecting game = level(1);
		Play.tap(game, 758, 37); // play
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {3f, 0f, 0f}).build());
		// An x reading of 3 gives gravity x of 2 during a ride.
		assertEquals(2f, game.physicsWorld.getGravity().x, 0.001f);
	}
}
