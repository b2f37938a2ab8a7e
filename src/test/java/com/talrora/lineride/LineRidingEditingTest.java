/*
 * Checks drawing-mode editing on a fresh LineRiding activity by tapping HUD buttons at fixed
 * screen pixels and dragging in the scene through Play, then reading the line, box and object
 * layers, Box2D body counts and the camera. Each test starts from the state start() leaves, in
 * which a drag with no tool chosen draws one line. The sx and sy helpers hold only while the
 * camera keeps its start centre and zoom, so tests that pan or zoom work out their pixels from the
 * camera instead.
 */
package com.talrora.lineride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.text.Text;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawing mode's editing jobs, driven by touches on the HUD (camera pixels) and in the scene. */
@RunWith(RobolectricTestRunner.class)

public class LineRidingEditingTest {
	// HUD button centres in screen pixels (top row, right to left from play).
	static final float TOP = 40, MOVE = 684, ERASER = 610, RECT = 536, LINE = 462, PENCIL = 388, UNDO = 314;
	/**
	 * The zoom buttons sit on the top row at these x positions. COLOUR_X is the column of
	 * line-type buttons, where type n is tapped at y 116 + 42n, so type 3 is at 242.
	 */
	static final float ZOOM_IN = 40, ZOOM_OUT = 116, COLOUR_X = 774;

	/**
	 * Replaced by each start(); one test calls start() a second time to get a new activity partway
	 * through.
	 */
	LineRiding riding;

	@Before
	public void start() {
		// Play.start already idles the looper for 0.1 s after setup, and this wait adds to that
		// before any touch.
		riding = Play.start(LineRiding.class, new Intent());
		Play.frames(0.5f); // drawing opens after three ticks
	}

	/** Screen pixel of scene x/y at the start camera (centre 0,0, zoom 1). */
	static float sx(float x) {
		// Scene 0,0 is shown at pixel (400, 240), so sx(-300) is 100 and sy(-50) is 190.
		return x + 400;
	}

	static float sy(float y) {
		return y + 240;
	}

	DrawnLine line(int index) {
		// Children are in layer order, so index 0 is the first line drawn. The cast fails if that
		// child is not a DrawnLine.
		return (DrawnLine) riding.lineLayer.getChildByIndex(index);
	}

	World world() {
		// Needs at least one line on the layer, and every test that calls it draws one first.
		return line(0).getBody().getWorld();
	}

	@Test
	public void lineToolDrawsChosenTypeAndDropsPreviewOutsideWorld() throws Exception {
		Play.tap(riding, COLOUR_X, 116 + 3 * 42); // bounce
		Play.tap(riding, LINE, TOP);
		// Runs from scene (-300,-100) to (-100,-50), so the line's x1 is -300 and its y2 is -50.
		Play.drag(riding, sx(-300), sy(-100), sx(-100), sy(-50));
		assertEquals(1, riding.lineLayer.getChildCount());
		DrawnLine drawn = line(0);
		assertEquals(LineType.bounce, drawn.getLineType());
		assertEquals(-300, drawn.getX1(), 0.01f);
		assertEquals(-50, drawn.getY2(), 0.01f);
		// The bounce type gives the line's first fixture a restitution of 0.9.
		assertEquals(0.9f, drawn.getBody().getFixtureList().get(0).getRestitution(), 0.001f);

		for (int n = 0; n < 6; n++)
			Play.tap(riding, ZOOM_OUT, TOP); // zoom 0.1: screen top is outside the world
		// Uses raw touches rather than drag, so the preview can be checked while the finger is
		// still down.
		Play.touch(riding, android.view.MotionEvent.ACTION_DOWN, 300, 240);
		Play.touch(riding, android.view.MotionEvent.ACTION_MOVE, 300, 10);
		// While the finger is down the preview is the layer's second child. Its colour fields read
		// red 1 and green 0 while its end lies outside the world.
		DrawnLine preview = line(1);
		assertEquals(1, (float) Play.field(preview, "red"), 0);
		assertEquals(0, (float) Play.field(preview, "green"), 0);
		Play.touch(riding, android.view.MotionEvent.ACTION_UP, 300, 10);
		// After the release and a frame, the preview is gone and only the first line is left.
		Play.frames(0.1f);
		assertEquals(1, riding.lineLayer.getChildCount());
		Play.drag(riding, 90, 80, 300, 240); // a press outside the world draws nothing
		assertEquals(1, riding.lineLayer.getChildCount());
	}

	@Test
	public void pencilLaysChainOneGroupPerStroke() {
		// The pencil lays one segment per move event, and Play.drag sends five moves, so two
		// strokes give ten segments.
		Play.tap(riding, PENCIL, TOP);
		Play.drag(riding, sx(-300), sy(-100), sx(-100), sy(0));
		Play.drag(riding, sx(-300), sy(50), sx(-100), sy(50));
		assertEquals(10, riding.lineLayer.getChildCount());
		for (int n = 0; n < 4; n++) {
			// Within a stroke, each segment starts where the one before it ends and shares that
			// segment's tag.
			assertEquals(line(n).getX2(), line(n + 1).getX1(), 0.01f);
			assertEquals(line(n).getTag(), line(n + 1).getTag());
			assertNotNull(line(n).getBody());
		}
		// Segments 4 and 5 come from different strokes, so their tags differ.
		assertTrue(line(4).getTag() != line(5).getTag());
	}

	@Test
	public void rectangleDraggedUpAndLeftMakesStaticBox() {
		Play.tap(riding, RECT, TOP);
		// The drag goes up and left, from (-100,-40) to (-200,-120). The box is still stored by
		// its top-left corner, with a positive size of 100 by 80.
		Play.drag(riding, sx(-100), sy(-40), sx(-200), sy(-120));
		assertEquals(1, riding.rectLayer.getChildCount());
		StrokeItem box = (StrokeItem) riding.rectLayer.getChildByIndex(0);
		assertEquals(-200, box.getX(), 0.01f);
		assertEquals(-120, box.getY(), 0.01f);
		assertEquals(100, box.getWidth(), 0.01f);
		assertEquals(80, box.getHeight(), 0.01f);
		assertEquals(BodyType.StaticBody, box.getBody().getType());
		// The body sits at the box centre (-150,-80) divided by 32 pixels per body unit, giving
		// -4.6875 and -2.5.
		assertEquals(-150 / 32f, box.getBody().getPosition().x, 0.01f);
		assertEquals(-80 / 32f, box.getBody().getPosition().y, 0.01f);
	}

	@Test
	public void eraserStrokeRemovesLinesBoxesObjectsAndUndoBringsThemBack() {
		// the eraser's moves come at x -222, -104, 14, 132, 250
		Play.drag(riding, sx(-222), sy(-100), sx(-222), sy(100));
		// The line above lies on the first eraser move at x -222. The box spans x -120 to -90,
		// around the second move at -104.
		Play.tap(riding, RECT, TOP);
		Play.drag(riding, sx(-120), sy(10), sx(-90), sy(30));
		// The objects button opens an icon bar whose entries sit at x 52 and 136 on the row at y
		// 430.
		Play.tap(riding, 684, 440); // objects
		Play.tap(riding, 136, 430); // a rider object at the camera centre
		Play.tap(riding, 684, 440);
		Play.tap(riding, 52, 430); // a black hole pair about the camera centre
		World world = world();
		int bodies = world.getBodyCount();
		// The layer holds one rider object and the two black holes.
		assertEquals(3, riding.riderSpriteLayer.getChildCount());

		Play.tap(riding, ERASER, TOP);
		// One horizontal stroke along scene y 0 takes every line, box and object placed above.
		Play.drag(riding, sx(-340), sy(0), sx(250), sy(0));
		assertEquals(0, riding.lineLayer.getChildCount() + riding.rectLayer.getChildCount() + riding.riderSpriteLayer.getChildCount());
		// The erase takes two bodies out of the world.
		assertEquals(bodies - 2, world.getBodyCount());
		Play.tap(riding, LINE, TOP); // where the black hole's partner stood
		Play.drag(riding, sx(100), sy(-50), sx(200), sy(-50));
		assertEquals(1, riding.lineLayer.getChildCount());

		// The first undo removes the line just drawn. The second brings back what the eraser
		// stroke took, shown by the old line at x -222, the box and the full body count.
		Play.tap(riding, UNDO, TOP);
		Play.tap(riding, UNDO, TOP);
		assertEquals(1, riding.lineLayer.getChildCount());
		assertEquals(-222, line(0).getX1(), 0.01f);
		assertEquals(1, riding.rectLayer.getChildCount());
		assertEquals(bodies, world.getBodyCount());
	}

	@Test
	public void undoRemovesLastDrawnGroup() {
		// Two separate drags make two lines, at y -100 and y 100.
		Play.drag(riding, sx(-300), sy(-100), sx(-100), sy(-100));
		Play.drag(riding, sx(-300), sy(100), sx(-100), sy(100));
		World world = world();
		int bodies = world.getBodyCount();
		Play.tap(riding, UNDO, TOP);
		// Only the later line, at y 100, is removed, and its body goes with it.
		assertEquals(1, riding.lineLayer.getChildCount());
		assertEquals(-100, line(0).getY1(), 0.01f);
		assertEquals(bodies - 1, world.getBodyCount());
	}

	@Test
	public void colourButtonsSetTypeMoveHighlightAndShowFadingHint() {
		Play.frames(3);
		for (int n = 0; n < 5; n++) {
			// Tap n lands at y 116 + 42n and selects LineType.values()[n]. The highlight border
			// moves to 100 + 42n, which is 16 pixels above the tap.
			Play.tap(riding, COLOUR_X, 116 + n * 42);
			assertEquals(LineType.values()[n], riding.lineType);
			assertEquals(100 + n * 42, riding.colorBorderSprite.getY(), 0.01f);
		}
		// Right after the last tap (type 4) the hint is fully shown and names that type; three
		// seconds later it has faded to zero.
		assertEquals(1, riding.tooltipSprite.getAlpha(), 0.05f);
		assertTrue(riding.hintText.getText().toString().startsWith("Decoration"));
		Play.frames(3);
		assertEquals(0, riding.tooltipSprite.getAlpha(), 0);
		// Lines drawn now take the type picked last.
		Play.drag(riding, sx(-300), sy(-100), sx(-100), sy(-100));
		assertEquals(LineType.decor, line(0).getLineType());
	}

	@Test
	public void moveToolPansAndPinchAndButtonsZoomWithinLimits() {
		Play.tap(riding, MOVE, TOP);
		// At zoom 1 the camera moves opposite to the finger: a drag of (-100,-50) pixels puts the
		// centre at (100,50), and nothing is drawn.
		Play.drag(riding, 300, 300, 200, 250);
		assertEquals(100, riding.camera.getCenterX(), 0.01f);
		assertEquals(50, riding.camera.getCenterY(), 0.01f);
		assertEquals(0, riding.lineLayer.getChildCount());

		// A finger spacing going from 100 to 150 scales the zoom by 1.5. The next pinch, 100 to
		// 400, would give 6 and stops at the maximum of 2. The third, 400 to 10, would give 0.05
		// and stops at the minimum of 0.075. The centre stays where the pan put it.
		Play.pinch(riding, 400, 120, 100, 150);
		assertEquals(1.5f, riding.camera.getZoomFactor(), 0.01f);
		Play.pinch(riding, 400, 120, 100, 400);
		assertEquals(2, riding.camera.getZoomFactor(), 0);
		Play.pinch(riding, 400, 120, 400, 10);
		assertEquals(0.075f, riding.camera.getZoomFactor(), 0);
		assertEquals(100, riding.camera.getCenterX(), 0.01f);

		// One zoom-in tap from the minimum gives 0.125. Twelve more taps reach the cap of 2, and
		// twelve zoom-outs reach the floor of 0.075.
		Play.tap(riding, ZOOM_IN, TOP);
		assertEquals(0.125f, riding.camera.getZoomFactor(), 0.001f);
		for (int n = 0; n < 12; n++)
			Play.tap(riding, ZOOM_IN, TOP);
		assertEquals(2, riding.camera.getZoomFactor(), 0);
		for (int n = 0; n < 12; n++)
			Play.tap(riding, ZOOM_OUT, TOP);
		assertEquals(0.075f, riding.camera.getZoomFactor(), 0);
	}

	@Test
	public void pinchWhileDrawingDropsThePreviewAndEndsTheStroke() {
		// The fingers start 400 apart and end 40 apart, so the zoom goes from 1 to 0.1 while the
		// first finger's line is still in progress.
		Play.pinch(riding, 400, 240, 400, 40); // the first finger starts a line; zoom 0.1
		Play.drag(riding, 90, 80, 300, 240); // a press outside the world draws nothing
		// No line is left, so the stroke begun by the first finger was dropped.
		assertEquals(0, riding.lineLayer.getChildCount());

		start(); // no line drawn yet
		Play.tap(riding, RECT, TOP);
		// The rectangle tool behaves the same way: a pinch leaves no box.
		Play.pinch(riding, 400, 240, 400, 300);
		assertEquals(0, riding.rectLayer.getChildCount());
	}

	@Test
	public void startFlagDragsAndStaysInsideWorld() {
		// The press lands on the flag's centre, scene (32,32), and the flag moves with the finger
		// by (-232,-132). No line is drawn.
		Play.drag(riding, sx(32), sy(32), sx(-200), sy(-100));
		assertEquals(-232, riding.startFlag.getX(), 0.01f);
		assertEquals(-132, riding.startFlag.getY(), 0.01f);
		assertEquals(0, riding.lineLayer.getChildCount());

		for (int n = 0; n < 6; n++)
			Play.tap(riding, ZOOM_OUT, TOP); // zoom 0.1
		// Finds the screen pixel of the flag's centre under the current zoom and centre, using the
		// inverse of the scene mapping.
		float x = 400 + riding.camera.getZoomFactor() * (riding.startFlag.getX() + 32 - riding.camera.getCenterX());
		float y = 240 + riding.camera.getZoomFactor() * (riding.startFlag.getY() + 32 - riding.camera.getCenterY());
		// At zoom 0.1, dragging to the screen corner would carry the flag far off, but it stops at
		// -3000, -1500 and its scale stays 1.
		Play.drag(riding, x, y, 0, 0);
		assertEquals(-3000, riding.startFlag.getX(), 0.01f);
		assertEquals(-1500, riding.startFlag.getY(), 0.01f);
		assertEquals(1, riding.startFlag.getScaleX(), 0);
	}

	@Test
	public void lineCountCountsLinesAndBoxes() {
		Play.drag(riding, sx(-300), sy(-100), sx(-100), sy(-100));
		Play.tap(riding, RECT, TOP);
		// A line and a box each count once.
		Play.drag(riding, sx(-220), sy(20), sx(-180), sy(60));
		Play.frames(0.2f);
		Text count = null;
		HUD hud = riding.camera.getHUD();
		// The last Text found on the HUD is taken as the count.
		for (int n = 0; n < hud.getChildCount(); n++)
			if (hud.getChildByIndex(n) instanceof Text)
				count = (Text) hud.getChildByIndex(n);
		assertEquals("Line Count: 2", count.getText().toString());
		// The text must have some height and end inside the 480-pixel-high screen.
		assertTrue(count.getHeight() > 0 && count.getY() + count.getHeight() <= 480);
	}
}
