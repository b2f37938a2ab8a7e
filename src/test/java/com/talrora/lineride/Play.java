package com.talrora.lineride;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Drives an activity as a player does: started from its intent, touched in screen pixels, frames run by the looper. */
final class Play {

	private Play() {
	}

	static <T extends Activity> T start(Class<T> screen) {
		// Starts the activity as the launcher would.
		return start(screen, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() runs create, start and resume, then makes the activity visible.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Lets the first frames run before any touch.
		frames(0.1f);
		return activity;
	}

	/** Lets the frame loop run for the given seconds of looper time. */
	static void frames(float seconds) {
		// Advances the clock and runs what falls due. Fractions of a millisecond are cut: 0.05 s
		// is 50 ms.
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	static void touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// One pointer with no meta state.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		// Dispatch has returned, so the event can be recycled.
		event.recycle();
	}

	static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		// A frame between press and release lets the frame loop see the press.
		frames(0.05f);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		frames(0.05f);
	}

	/** Press, move in steps, release, with frames between. */
	static void drag(Activity activity, float fromX, float fromY, float toX, float toY) {
		touch(activity, MotionEvent.ACTION_DOWN, fromX, fromY);
		frames(0.05f);
		// Exactly five moves, each a fifth further. From x 100 to 600 they fall at 200, 300, 400,
		// 500 and 600, and the tests count segments and eraser points by this.
		for (int step = 1; step <= 5; step++) {
			touch(activity, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 5,
					fromY + (toY - fromY) * step / 5);
			frames(0.05f);
		}
		touch(activity, MotionEvent.ACTION_UP, toX, toY);
		frames(0.05f);
	}

	/** Reads a private field (looked up through the superclasses), for what the stand-in keeps but does not hand out. */
	static Object field(Object owner, String name) throws Exception {
		// Walks up from the runtime class. The first declaration found wins, so a field of the
		// same name in a subclass hides one above it.
		for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
			try {
				java.lang.reflect.Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException notHere) {
				// look in the superclass
			}
		}
	}

	/** Two fingers about (x, y), a horizontal distance apart going from one value to another. */
	static void pinch(Activity activity, float x, float y, float from, float to) {
		// The first finger lands alone at x - from / 2.
		pinchEvent(activity, MotionEvent.ACTION_DOWN, 1, x, y, from);
		// The second finger's index, 1, is carried in the action bits.
		pinchEvent(activity, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, from);
		for (int step = 1; step <= 5; step++) {
			pinchEvent(activity, MotionEvent.ACTION_MOVE, 2, x, y, from + (to - from) * step / 5);
			frames(0.05f);
		}
		// The second finger lifts before the first, as on a device.
		pinchEvent(activity, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, to);
		pinchEvent(activity, MotionEvent.ACTION_UP, 1, x, y, to);
		frames(0.05f);
	}

	private static void pinchEvent(Activity activity, int action, int count, float x, float y, float distance) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int n = 0; n < count; n++) {
			properties[n] = new MotionEvent.PointerProperties();
			properties[n].id = n;
			coords[n] = new MotionEvent.PointerCoords();
			// Pointer 0 is left of x and pointer 1 right, each half the distance away: x 400 and
			// distance 100 give 350 and 450.
			coords[n].x = x + (n == 0 ? -distance : distance) / 2;
			coords[n].y = y;
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}
}
