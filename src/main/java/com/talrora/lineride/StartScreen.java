package com.talrora.lineride;

import android.graphics.Typeface;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.c.c_2;
import org.andengine.c.g.b_2;
import org.andengine.opengl.c.a.a.a_2;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Title screen that draws opening lines which fall under physics, with a Draw button on the HUD.
 */
public class StartScreen extends SimpleBaseGameActivity implements org.andengine.c.d.c {

	private a_2[] adiumTextures = new a_2[6];
	org.andengine.opengl.c.c.c[] adiumRegions = new org.andengine.opengl.c.c.c[6];
	org.andengine.c.d.e scene;
	org.andengine.c.a_2 linesLayer;
	org.andengine.c.a_2 ridersLayer;
	org.andengine.b.a.c camera;
	org.andengine.d.a.a.e physicsWorld;
	Random random = new Random();
	private b_2 drawButton;
	private org.andengine.opengl.a.a_2 boldFont;
	private org.andengine.opengl.a.a_2 handwritingFont;
	private org.andengine.b.a.a.a hud;
	static final FixtureDef bodyFixture = org.andengine.d.a.a.d.a(1f, 0.3f, 0.5f);
	private DrawnLine currentLine;
	private float startX;
	private float startY;
	private float touchX;
	private float touchY;
	long elapsedTime;
	long lastUpdateTime;
	long lastFrameTime;
	long timeStamp;
	float speed;
	boolean lineFinished;

	@Override
	public org.andengine.b.c.b a() {
		// The camera view is fixed at 800 by 480 in landscape, and the button layout below assumes
		// that width.
		this.camera = new org.andengine.b.a.c(0, 0, 800f,
				480f, 50, 50, 1f);
		final org.andengine.b.c.b result = new org.andengine.b.c.b(true,
				org.andengine.b.c.e.LANDSCAPE_FIXED, new org.andengine.b.c.a.b(), this.camera);
		return result;
	}

	@Override
	public void b() {
		org.andengine.opengl.c.a.a.b.a("gfx/");

		for (int i = 0; i < adiumTextures.length; i++) {
			// Each texture is 32 by 32, so each adium image must fit in that size.
			adiumTextures[i] = new a_2(this.m(), 32, 32, org.andengine.opengl.c.f.b);
			adiumRegions[i] = org.andengine.opengl.c.a.a.b.a(adiumTextures[i], this, "adium" + i
					+ ".png", 0, 0);
			adiumTextures[i].f();
			

		}

		// The handwriting font gets its own 256 by 256 texture, while the bold font is built on an
		// implicit one.
		a_2 textureHandwriting = new a_2(this.m(),256,256,org.andengine.opengl.c.f.b);
		boldFont = org.andengine.opengl.a.b.a(this.n(), this.m(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 45, android.graphics.Color.WHITE);
		boldFont.d();
		handwritingFont = org.andengine.opengl.a.b.a(this.n(), textureHandwriting, this.getAssets(), "font/handwriting-draft_free-version.ttf", 50, true, android.graphics.Color.WHITE);
		handwritingFont.d();
		
	}

	@Override
	public org.andengine.c.d.e c() {
		i.a(new org.andengine.c.h.c());

		this.scene = new org.andengine.c.d.e();
		scene.a(new org.andengine.c.d.a.a(255, 255, 255));
		linesLayer = new org.andengine.c.a_2();
		scene.b(linesLayer);
		ridersLayer = new org.andengine.c.a_2();
		scene.b(ridersLayer);
		scene.a(this);

		hud = new org.andengine.b.a.a.a();
		camera.a(hud);

		// Gravity points down the screen at 30 units; the last two numbers are solver iterations.
		physicsWorld = new org.andengine.d.a.a.a_2(200, 1, new Vector2(0,
				30), true, 8, 3);
		
		
		physicsWorld.a(new StartScreenContactListener(this));
		drawButton = new StartButton(this, 0, 120, handwritingFont,
				"Draw", new org.andengine.c.g.c(org.andengine.e.b_2.CENTER),
				this.l());
		drawButton.a(0, 0, 0);
		// This places the button 70 pixels in from the right edge of the 800-wide view.
		drawButton.b(800 - drawButton.h() - 70, drawButton.c_());
		drawButton.a(770, 771);
		drawButton.f(0.75f);
		// Registering the button as a touch area and also attaching it is needed for it to both
		// draw and take touches.
		hud.a((org.andengine.c.d.d) drawButton);

		hud.b((c_2) drawButton);


		hud.d(true);
		hud.e(true);

		scene.a(new StartScreenUpdateHandler(this));
		scene.a(physicsWorld);
		return scene;
	}

	@Override
	public boolean a(org.andengine.c.d.e pScene,
			org.andengine.input.a.a_2 pSceneTouchEvent) {
			touchX = pSceneTouchEvent.b();
			// The Y value is shifted by the camera centre, minus half the camera height, to give
			// HUD-relative coordinates; release shifts it back.
			touchY = pSceneTouchEvent.c() - camera.p() + camera.l()/2;
		
			if (pSceneTouchEvent.f()) {
				startX = touchX;
				startY = touchY;
				speed = 0;
				// Each new stroke gets a random type: 0 is normal, 1 is speed and 2 is bounce.
				int i = random.nextInt(3);
				LineType lineType = LineType.openingNormal;
				if (i==1)
					lineType = LineType.openingSpeed;
				else if (i==2)
					lineType = LineType.openingBounce;
				// The end point is offset by one so the line starts with non-zero length.
				currentLine = new DrawnLine(startX, startY, startX + 1, startY + 1,
						3, this.l(), physicsWorld,
						true, lineType, -1);
				hud.b((c_2) currentLine);
			}

			else if (pSceneTouchEvent.h()) {
				// A move before any down leaves currentLine null and throws here.
				currentLine.b(startX, startY, touchX, touchY);

			} else if (pSceneTouchEvent.g()) {
				// The HUD preview is copied into the scene's lines layer with the camera offset
				// added back, so it becomes part of the world.
				DrawnLine movableLine = new DrawnLine(currentLine.b_(),
						currentLine.h()+camera.p()-camera.l()/2, currentLine.g(),
						currentLine.i()+camera.p()-camera.l()/2, 3,
						this.l(), physicsWorld, false,currentLine.getLineType(), -1);
				linesLayer.b(movableLine);
				if (currentLine.getBody() != null) {
					// The preview's body, if it has one, is removed so only the copy collides.
					physicsWorld.a(currentLine.getBody());
					
				}
				hud.c(currentLine);
				lineFinished = true;
			}

			return true;

	}

	/**
	 * A touch counts as outside when the gesture has ended or when the point falls beyond the
	 * button's bounds.
	 */
	boolean isTouchOutsideButton(b_2 button,
			org.andengine.input.a.a_2 pSceneTouchEvent) {
		return pSceneTouchEvent.g() || pSceneTouchEvent.i()
				|| pSceneTouchEvent.j() || pSceneTouchEvent.b() < button.f()
				|| pSceneTouchEvent.b() > button.f() + button.h()
				|| pSceneTouchEvent.c() < button.c_()
				|| pSceneTouchEvent.c() > button.c_() + button.i();
	}


	// Gives value the sign of check
	float copySign(float value, float check) {
		// A check of zero counts as positive.
		return (check < 0 ? -1 : 1) * value;
	}

	
	
	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();

	}

	public void onDestroy() {
		super.onDestroy();

	}
}
