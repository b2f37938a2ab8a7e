package com.talrora.lineride;

import android.app.Activity;
import android.content.Intent;
import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches one launcher activity (-Dactivity=StartScreen or StarCollecting) on
 * Robolectric, runs its frame loop for six seconds and prints each entity of its scene and HUD every two.
 * Its name keeps it out of the test suite; the README's start command names it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLauncher {

	@Test
	public void launch() throws Exception {
		// The class named by -Dactivity must be in com.talrora.lineride and extend Activity, or
		// this line throws before anything launches.
		Class<? extends Activity> screen = Class.forName(
				"com.talrora.lineride." + System.getProperty("activity", "StartScreen"))
				.asSubclass(Activity.class);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// Only SimpleBaseGameActivity screens can be launched, since mEngine is read straight off
		// the activity below.
		org.andengine.ui.activity.SimpleBaseGameActivity activity =
				(org.andengine.ui.activity.SimpleBaseGameActivity) Robolectric
						.buildActivity(screen, intent).setup().get();
		for (int second = 2; second <= 6; second += 2) {
			// The engine posts its frames on the main looper, so idling it for two seconds is what
			// runs two seconds of game.
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			System.out.println("== " + screen.getSimpleName() + " after " + second + " seconds ==");
			System.out.println("-- scene --");
			print(activity.mEngine.getScene(), "");
			System.out.println("-- HUD --");
			print(activity.mEngine.getCamera().getHUD(), "");
		}
	}

	/**
	 * Prints depth first, each child indented two spaces deeper than its parent.
	 */
	private static void print(Entity entity, String indent) {
		String text = entity instanceof Text
				? " \"" + ((Text) entity).getText() + "\"" : "";
		System.out.println(indent + entity.getClass().getName() + text + " at ("
				+ entity.getX() + ", " + entity.getY() + ")" + (entity.isVisible() ? " shown" : " hidden"));
		for (int n = 0; n < entity.getChildCount(); n++) {
			print((Entity) entity.getChildByIndex(n), indent + "  ");
		}
	}
}
