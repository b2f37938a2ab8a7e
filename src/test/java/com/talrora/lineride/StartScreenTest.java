/*
 * Runs StartScreen through raw touches and timed frames, with its random field replaced by a
 * seeded Random so riders and line types repeat from run to run. The view is taken as 480 pixels
 * high, so the camera centre ± 240 gives the view's top and bottom in scene units. The tests cover
 * riders falling from above the view and leaving below it while the camera drifts down, and a
 * stroke drawn on the HUD that becomes a scene line riders land on. They also check a speed line's
 * push and the Draw button, which opens LineRiding only when released on it.
 */
package com.talrora.lineride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title screen as a player runs it: falling riders, drawn lines, the Draw button. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	@Test
	public void ridersAppearAboveTheViewFallAndLeaveWhileTheCameraDriftsDown() {
		StartScreen screen = Play.start(StartScreen.class);
		// The seed is set after start, so it governs the riders and line types made from then on.
		screen.random = new Random(1);
		float startCameraY = screen.camera.getCenterY();
		// Waits at most 200 × 0.05 s = 10 seconds for the first rider.
		for (int n = 0; n < 200 && screen.ridersLayer.getChildCount() == 0; n++) {
			Play.frames(0.05f);
		}
		Sprite rider = (Sprite) screen.ridersLayer.getChildByIndex(0);
		assertTrue("appears above the view", rider.getY() + rider.getHeight() <= screen.camera.getCenterY() - 240f + 1f);
		float y0 = rider.getY();
		Play.frames(0.5f);
		float y1 = rider.getY();
		Play.frames(0.5f);
		// Over two half-seconds the second drop is longer than the first, so the rider speeds up.
		assertTrue("falls ever faster", y1 > y0 && rider.getY() - y1 > y1 - y0);
		float viewBottom = 0;
		for (int n = 0; n < 400 && rider.hasParent(); n++) {
			// The view bottom is taken before each step, so on exit it is the bottom of the frame
			// before removal.
			viewBottom = screen.camera.getCenterY() + 240f;
			Play.frames(0.05f);
		}
		assertFalse("left", rider.hasParent());
		// The rider is removed less than its own height below that bottom.
		assertTrue("left as it passed below the view", rider.getY() > viewBottom && rider.getY() < viewBottom + rider.getHeight());
		assertTrue("camera drifts down", screen.camera.getCenterY() > startCameraY + 100f);
	}

	@Test
	public void strokeBecomesALineRidersLandOnUntilTheViewLeavesItBehind() {
		StartScreen screen = Play.start(StartScreen.class);
		HUD hud = screen.mEngine.getCamera().getHUD();
		screen.random = new Random(0);
		// Touches are sent one at a time rather than by drag, so the stroke can be checked while
		// the finger is still down.
		Play.touch(screen, MotionEvent.ACTION_DOWN, 0, 400);
		Play.frames(0.05f);
		Play.touch(screen, MotionEvent.ACTION_MOVE, 800, 400);
		Play.frames(0.05f);
		// While moving, the stroke is HUD child 1 in screen pixels; child 0 is the Draw text.
		assertEquals("drawn on screen while moving", 800f, ((DrawnLine) hud.getChildByIndex(1)).getX2(), 0f);
		Play.touch(screen, MotionEvent.ACTION_UP, 800, 400);
		// The camera drifts, so the view top is taken at release to turn screen y 400 into scene
		// y.
		float viewTop = screen.camera.getCenterY() - 240f;
		Play.frames(0.05f);
		// On release the HUD stroke goes and the line is added to linesLayer in scene coordinates.
		assertEquals(1, hud.getChildCount());
		DrawnLine line = (DrawnLine) screen.linesLayer.getChildByIndex(0);
		assertEquals(LineType.openingNormal, line.getLineType());
		assertEquals(0f, line.getX1(), 0f);
		assertEquals(800f, line.getX2(), 0f);
		assertEquals(viewTop + 400f, line.getY1(), 0.1f);
		assertEquals(viewTop + 400f, line.getY2(), 0.1f);

		Play.frames(5f);
		int onLine = 0;
		for (int n = 0; n < screen.ridersLayer.getChildCount(); n++) {
			Sprite rider = (Sprite) screen.ridersLayer.getChildByIndex(n);
			assertTrue("none falls through", rider.getY() + rider.getHeight() <= line.getY1() + 1f);
			// Riders whose bottom is within 40 units above the line count as resting on it; none
			// may be below it by more than 1.
			if (rider.getY() + rider.getHeight() > line.getY1() - 40f) {
				onLine++;
			}
		}
		assertTrue("riders bounce on the line", onLine > 0);

		for (int n = 0; n < 200 && line.hasParent(); n++) {
			Play.frames(0.05f);
		}
		assertFalse("removed", line.hasParent());
		// The line is taken away only after it lies above the view's top.
		assertTrue("only once above the view", line.getY1() < screen.camera.getCenterY() - 240f);
	}

	@Test
	public void speedLinePushesRidersFasterThanAnyStarts() {
		StartScreen screen = Play.start(StartScreen.class);
		// Seed 2 makes the drawn stroke a speed line.
		screen.random = new Random(2);
		Play.drag(screen, 0, 400, 800, 400);
		DrawnLine line = (DrawnLine) screen.linesLayer.getChildByIndex(0);
		assertEquals(LineType.openingSpeed, line.getLineType());
		assertEquals(0.05f, line.getBody().getFixtureList().get(0).getFriction(), 0f);
		float fastest = 0;
		// 120 steps of 0.05 s is six seconds of riding, sampled after every step.
		for (int n = 0; n < 120; n++) {
			Play.frames(0.05f);
			for (int r = 0; r < screen.ridersLayer.getChildCount(); r++) {
				IEntity rider = screen.ridersLayer.getChildByIndex(r);
				// Each rider's body is found through the physics connector for its sprite.
				float vx = screen.physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(rider).getBody().getLinearVelocity().x;
				fastest = Math.max(fastest, Math.abs(vx));
			}
		}
		// Riders start at most 10 m/s sideways; only the speed line's push goes beyond that.
		assertTrue("fastest " + fastest, fastest > 12f);
	}

	@Test
	public void drawButtonOpensDrawingOnReleaseAndSlidingOffCancels() {
		StartScreen screen = Play.start(StartScreen.class);
		// HUD child 0 is the Draw button; the tests touch its centre.
		Text draw = (Text) screen.mEngine.getCamera().getHUD().getChildByIndex(0);
		float x = draw.getX() + draw.getWidth() / 2;
		float y = draw.getY() + draw.getHeight() / 2;

		Play.touch(screen, MotionEvent.ACTION_DOWN, x, y);
		Play.frames(0.05f);
		assertEquals("dims while held", 0.5f, draw.getAlpha(), 0f);
		// Sliding 200 pixels down before release moves off the button, so nothing starts.
		Play.touch(screen, MotionEvent.ACTION_MOVE, x, y + 200);
		Play.frames(0.05f);
		Play.touch(screen, MotionEvent.ACTION_UP, x, y + 200);
		Play.frames(0.05f);
		assertNull(shadowOf(screen).getNextStartedActivity());

		// A tap that stays on the button starts LineRiding.
		Play.tap(screen, x, y);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(LineRiding.class.getName(), started.getComponent().getClassName());
	}
}
