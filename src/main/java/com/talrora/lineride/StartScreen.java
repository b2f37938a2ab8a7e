/*
 * Title-screen activity that runs a physics scene where the user draws lines with a finger. While
 * the finger is down, a DrawnLine lives on the HUD in screen-space y. On release it is rebuilt in
 * world coordinates on linesLayer, and the HUD copy and its body are removed. A Draw StartButton
 * sits on the HUD, and a StartScreenContactListener and a StartScreenUpdateHandler are both handed
 * this activity. The engine calls onCreateEngineOptions, onCreateResources and onCreateScene in
 * that order, so the camera, fonts and textures exist before the scene uses them.
 */
package com.talrora.lineride;

import android.graphics.Typeface;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;

public class StartScreen extends SimpleBaseGameActivity implements IOnSceneTouchListener {

	/**
	 * Six 32x32 atlases, one for each image adium0 to adium5, each holding one region.
	 */
	private BitmapTextureAtlas[] adiumTextures = new BitmapTextureAtlas[6];
	TextureRegion[] adiumRegions = new TextureRegion[6];
	Scene scene;
	Entity linesLayer;
	Entity ridersLayer;
	SmoothCamera camera;
	PhysicsWorld physicsWorld;
	Random random = new Random();
	private Text drawButton;
	private Font boldFont;
	private Font handwritingFont;
	private HUD hud;
	/**
	 * Density 1, elasticity 0.3 and friction 0.5.
	 */
	static final FixtureDef riderFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.3f, 0.5f);
	/**
	 * Line being drawn by the current touch, set on each down event.
	 */
	private DrawnLine currentLine;
	private float startX;
	private float startY;
	private float touchX;
	private float touchY;
	long elapsedTime;
	long contactCooldownUntil;
	long next50msUpdate;
	long next200msUpdate;
	float speed;
	boolean gcRequested;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// 800x480 view at the origin, with camera speed limited to 50 per second on each axis and
		// zoom change to 1 per second.
		this.camera = new SmoothCamera(0, 0, 800f,
				480f, 50, 50, 1f);
		// Full screen, fixed landscape, stretched to fill the display.
		return new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), this.camera);
	}

	@Override
	public void onCreateResources() {
		// Asset names below are resolved under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		for (int i = 0; i < adiumTextures.length; i++) {
			// Each image gets its own 32x32 atlas, so each adium image must fit in 32x32.
			adiumTextures[i] = new BitmapTextureAtlas(this.getTextureManager(), 32, 32, TextureOptions.BILINEAR);
			adiumRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(adiumTextures[i], this, "adium" + i
					+ ".png", 0, 0);
			adiumTextures[i].load();
			

		}

		// Glyph texture for the handwriting font, loaded when the font is loaded.
		BitmapTextureAtlas textureHandwriting = new BitmapTextureAtlas(this.getTextureManager(),256,256,TextureOptions.BILINEAR);
		// Bold default typeface, size 45, white, on its own 256x256 texture.
		boldFont = FontFactory.create(this.getFontManager(), this.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 45, android.graphics.Color.WHITE);
		boldFont.load();
		// Handwriting font from assets at size 50, antialiased and white; it draws the Draw label.
		handwritingFont = FontFactory.createFromAsset(this.getFontManager(), textureHandwriting, this.getAssets(), "font/handwriting-draft_free-version.ttf", 50, true, android.graphics.Color.WHITE);
		handwritingFont.load();
		
	}

	@Override
	public Scene onCreateScene() {
		// Logs the frame rate while the engine runs.
		mEngine.registerUpdateHandler(new FPSLogger());

		this.scene = new Scene();
		scene.setBackground(new Background(255, 255, 255));
		linesLayer = new Entity();
		// Attach order sets draw order, so riders in ridersLayer draw over lines in linesLayer.
		scene.attachChild(linesLayer);
		ridersLayer = new Entity();
		scene.attachChild(ridersLayer);
		// Touches on the scene itself come to onSceneTouchEvent.
		scene.setOnSceneTouchListener(this);

		hud = new HUD();
		// The HUD moves with the camera, so the Draw button and the line being drawn stay fixed on
		// screen.
		camera.setHUD(hud);

		// 200 fixed steps per second, at most 1 step per update, gravity 30 toward +y (down on
		// screen), sleeping allowed, 8 velocity and 3 position iterations.
		physicsWorld = new FixedStepPhysicsWorld(200, 1, new Vector2(0,
				30), true, 8, 3);
		
		
		physicsWorld.setContactListener(new StartScreenContactListener(this));
		drawButton = new StartButton(this, 0, 120, handwritingFont,
				"Draw", new TextOptions(HorizontalAlign.CENTER),
				this.getVertexBufferObjectManager());
		drawButton.setColor(0, 0, 0);
		// Right-aligns the label 70 from the 800-wide view's edge: a 150-wide label lands at x
		// 580.
		drawButton.setPosition(800 - drawButton.getWidth() - 70, drawButton.getY());
		drawButton.setBlendFunction(770, 771);
		drawButton.setAlpha(0.75f);
		hud.registerTouchArea(drawButton);

		hud.attachChild(drawButton);


		// A touch area that takes a down keeps receiving the moves of that touch even after the
		// finger leaves it.
		hud.setTouchAreaBindingOnActionDownEnabled(true);
		hud.setTouchAreaBindingOnActionMoveEnabled(true);

		scene.registerUpdateHandler(new StartScreenUpdateHandler(this));
		scene.registerUpdateHandler(physicsWorld);
		return scene;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) {
			touchX = pSceneTouchEvent.getX();
			// Converts y to HUD screen space: with the camera centre at y 600 and a height of 480,
			// world y 500 becomes 140. x is used as is.
			touchY = pSceneTouchEvent.getY() - camera.getCenterY() + camera.getHeightRaw()/2;
		
			if (pSceneTouchEvent.isActionDown()) {
				startX = touchX;
				startY = touchY;
				speed = 0;
				// Values 0, 1 and 2 pick normal, speed or bounce with equal odds.
				int i = random.nextInt(3);
				LineType lineType = LineType.openingNormal;
				if (i==1)
					lineType = LineType.openingSpeed;
				else if (i==2)
					lineType = LineType.openingBounce;
				// Starts as a one-pixel diagonal so the line has nonzero length before any move,
				// with width 3.
				currentLine = new DrawnLine(startX, startY, startX + 1, startY + 1,
						3, this.getVertexBufferObjectManager(), physicsWorld,
						true, lineType, -1);
				hud.attachChild(currentLine);
			}

			else if (pSceneTouchEvent.isActionMove()) {
				// The start stays fixed while the end follows the finger.
				currentLine.setPosition(startX, startY, touchX, touchY);

			} else if (pSceneTouchEvent.isActionUp()) {
				// Adding centreY minus half the height turns each y back into world space, e.g.
				// 140 + 600 - 240 = 500. The copy keeps the line type and passes false where the
				// HUD line passed true.
				DrawnLine movableLine = new DrawnLine(currentLine.getX1(),
						currentLine.getY1()+camera.getCenterY()-camera.getHeightRaw()/2, currentLine.getX2(),
						currentLine.getY2()+camera.getCenterY()-camera.getHeightRaw()/2, 3,
						this.getVertexBufferObjectManager(), physicsWorld, false,currentLine.getLineType(), -1);
				linesLayer.attachChild(movableLine);
				// The HUD line's body, if it has one, is destroyed so it leaves nothing in the
				// physics world after detaching.
				if (currentLine.getBody() != null) {
					physicsWorld.destroyBody(currentLine.getBody());
					
				}
				hud.detachChild(currentLine);
				gcRequested = true;
			}

			// Every scene touch is reported as handled.
			return true;

	}

	/**
	 * True when the touch has ended, was cancelled or is marked outside, or when its point is past
	 * any edge of the button's box. Points exactly on an edge count as inside.
	 */
	boolean isTouchOutsideButton(Text button,
			TouchEvent pSceneTouchEvent) {
		return pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()
				|| pSceneTouchEvent.isActionOutside() || pSceneTouchEvent.getX() < button.getX()
				|| pSceneTouchEvent.getX() > button.getX() + button.getWidth()
				|| pSceneTouchEvent.getY() < button.getY()
				|| pSceneTouchEvent.getY() > button.getY() + button.getHeight();
	}


	// Gives value the sign of check
	float copySign(float value, float check) {
		// Zero counts as positive: copySign(2, 0) is 2 and copySign(2, -0.5) is -2.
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
