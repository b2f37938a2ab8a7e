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

import org.andengine.c.f.a_2;
import org.andengine.c.g.b_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title screen as a player runs it: falling riders, drawn lines, the Draw button. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	@Test
	public void ridersAppearAboveTheViewFallAndLeaveWhileTheCameraDriftsDown() {
		StartScreen screen = Play.start(StartScreen.class);
		screen.random = new Random(1);
		float startCameraY = screen.camera.p();
		for (int n = 0; n < 200 && screen.ridersLayer.w() == 0; n++) {
			Play.frames(0.05f);
		}
		a_2 rider = (a_2) screen.ridersLayer.c(0);
		assertTrue("appears above the view", rider.c_() + rider.i() <= screen.camera.p() - 240f + 1f);
		float y0 = rider.c_();
		Play.frames(0.5f);
		float y1 = rider.c_();
		Play.frames(0.5f);
		assertTrue("falls ever faster", y1 > y0 && rider.c_() - y1 > y1 - y0);
		float viewBottom = 0;
		for (int n = 0; n < 400 && rider.o(); n++) {
			viewBottom = screen.camera.p() + 240f;
			Play.frames(0.05f);
		}
		assertFalse("left", rider.o());
		assertTrue("left as it passed below the view", rider.c_() > viewBottom && rider.c_() < viewBottom + rider.i());
		assertTrue("camera drifts down", screen.camera.p() > startCameraY + 100f);
	}

	@Test
	public void strokeBecomesALineRidersLandOnUntilTheViewLeavesItBehind() {
		StartScreen screen = Play.start(StartScreen.class);
		org.andengine.b.a.a.a hud = screen.i.getCamera().getHUD();
		screen.random = new Random(0);
		Play.touch(screen, MotionEvent.ACTION_DOWN, 0, 400);
		Play.frames(0.05f);
		Play.touch(screen, MotionEvent.ACTION_MOVE, 800, 400);
		Play.frames(0.05f);
		assertEquals("drawn on screen while moving", 800f, ((DrawnLine) hud.c(1)).g(), 0f);
		Play.touch(screen, MotionEvent.ACTION_UP, 800, 400);
		float viewTop = screen.camera.p() - 240f;
		Play.frames(0.05f);
		assertEquals(1, hud.w());
		DrawnLine line = (DrawnLine) screen.linesLayer.c(0);
		assertEquals(LineType.openingNormal, line.getLineType());
		assertEquals(0f, line.b_(), 0f);
		assertEquals(800f, line.g(), 0f);
		assertEquals(viewTop + 400f, line.h(), 0.1f);
		assertEquals(viewTop + 400f, line.i(), 0.1f);

		Play.frames(5f);
		int onLine = 0;
		for (int n = 0; n < screen.ridersLayer.w(); n++) {
			a_2 rider = (a_2) screen.ridersLayer.c(n);
			assertTrue("none falls through", rider.c_() + rider.i() <= line.h() + 1f);
			if (rider.c_() + rider.i() > line.h() - 40f) {
				onLine++;
			}
		}
		assertTrue("riders bounce on the line", onLine > 0);

		for (int n = 0; n < 200 && line.o(); n++) {
			Play.frames(0.05f);
		}
		assertFalse("removed", line.o());
		assertTrue("only once above the view", line.h() < screen.camera.p() - 240f);
	}

	@Test
	public void speedLinePushesRidersFasterThanAnyStarts() {
		StartScreen screen = Play.start(StartScreen.class);
		screen.random = new Random(2);
		Play.drag(screen, 0, 400, 800, 400);
		DrawnLine line = (DrawnLine) screen.linesLayer.c(0);
		assertEquals(LineType.openingSpeed, line.getLineType());
		assertEquals(0.05f, line.getBody().getFixtureList().get(0).getFriction(), 0f);
		float fastest = 0;
		for (int n = 0; n < 120; n++) {
			Play.frames(0.05f);
			for (int r = 0; r < screen.ridersLayer.w(); r++) {
				org.andengine.c.c_2 rider = screen.ridersLayer.c(r);
				float vx = screen.physicsWorld.b().a(rider).b().getLinearVelocity().x;
				fastest = Math.max(fastest, Math.abs(vx));
			}
		}
		// Riders start at most 10 m/s sideways; only the speed line's push goes beyond that.
		assertTrue("fastest " + fastest, fastest > 12f);
	}

	@Test
	public void drawButtonOpensDrawingOnReleaseAndSlidingOffCancels() {
		StartScreen screen = Play.start(StartScreen.class);
		b_2 draw = (b_2) screen.i.getCamera().getHUD().c(0);
		float x = draw.f() + draw.h() / 2;
		float y = draw.c_() + draw.i() / 2;

		Play.touch(screen, MotionEvent.ACTION_DOWN, x, y);
		Play.frames(0.05f);
		assertEquals("dims while held", 0.5f, draw.u(), 0f);
		Play.touch(screen, MotionEvent.ACTION_MOVE, x, y + 200);
		Play.frames(0.05f);
		Play.touch(screen, MotionEvent.ACTION_UP, x, y + 200);
		Play.frames(0.05f);
		assertNull(shadowOf(screen).getNextStartedActivity());

		Play.tap(screen, x, y);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(LineRiding.class.getName(), started.getComponent().getClassName());
	}
}
