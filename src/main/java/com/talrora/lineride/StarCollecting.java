/*
 * Runs a star-collecting mode in which the player draws lines in a Box2D world so a rider can
 * reach the stars of the current level. onCreateResources loads textures and fonts. onCreateScene
 * then stacks the background, line, star and particle layers, outlines the camera bounds with
 * black lines, and builds the physics world and the HUD buttons. It places stars either from a
 * per-level table or from the layout saved in the starLocations preference. Each scene touch goes
 * first to the pinch detector and then, if drawing is allowed, to a branch chosen by toolMode: 1
 * drags a straight preview line that is committed on release, 2 lays pencil segments, and 3 erases
 * lines under a rectangle and logs them in lineHistory. User actions call advanceIntro with a step
 * number, which moves the tutorial texts forward and switches tools along the way, while shared
 * fields, the static rideActive flag and GameConfig statics reloaded from preferences tie the
 * activity to the listeners and buttons that receive it.
 */
package com.talrora.lineride;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.IPinchZoomDetectorListener;
import org.andengine.input.touch.detector.IScrollDetectorListener;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;

/**
 * Star collecting mode for Line Ride: the player draws lines so the rider can
 * reach and collect the stars of the current level.
 */
public class StarCollecting extends SimpleBaseGameActivity implements IOnSceneTouchListener, IScrollDetectorListener,
		IPinchZoomDetectorListener, IAccelerationListener {

	/**
	 * Static, so it is shared by every instance of this activity. While it is true,
	 * onSceneTouchEvent neither draws nor erases, Back turns on camera follow instead of leaving,
	 * and onPauseGame clears it.
	 */
	protected static boolean rideActive = false;
	/**
	 * PhysicsFactory.createFixtureDef takes density, elasticity and friction, so this fixture has
	 * density 1, elasticity 0.25 and friction 0.5.
	 */
	static final FixtureDef riderFixtureDef = PhysicsFactory.createFixtureDef(1.0F, 0.25F, 0.5F);
	
	// ===========================================================
	// Fields
	// ===========================================================
	int starY;
	/**
	 * starX and starY above are scratch coordinates for the star being created.
	 * generateStarLocations fills them with a random position, setStarPosition may overwrite them,
	 * and the star sprite and the saved layout string are then built from them.
	 */
	int starX;
	
	/**
	 * Scene coordinates of the latest touch that passed the drawing gate in onSceneTouchEvent.
	 */
	private float touchX, touchY;
	
	private BitmapTextureAtlas flagRegionHolderTexture;
	private TextureRegion flagRegionHolder;

	private BitmapTextureAtlas circleRegionHolderTexture;
	private TextureRegion circleRegionHolder;

	private BitmapTextureAtlas colorBackTexture;
	private TextureRegion colorBackRegionHolder;
	
	private BitmapTextureAtlas particleTexture;
	private TextureRegion particleRegionHolder;
	
	private BitmapTextureAtlas paperTexture;
	private TextureRegion paperRegionHolder;
	
	private BitmapTextureAtlas ratingTexture;
	private TextureRegion ratingRegionHolder;

	private Font titleFont;
	private Font textFont;
	private Font handwritingFont;
	private Font descriptionFont;
	private Font buttonFont;
	
	Sprite riderSprite;
	private Sprite stopButton;
	Sprite playButton;
	Sprite moveButton;
	Sprite eraserButton;
	Sprite pencilButton;
	Sprite lineButton;
	private Sprite resetButton;
	Sprite menuButton;
	Sprite undoButton;
	Sprite cursorSprite;
	Sprite selectionSprite;
	Sprite followButton;
	Sprite zoomOutButton;
	Sprite zoomInButton;
	
	/**
	 * One colour button for each line type, in the order normal, speed, singleride, bounce, decor,
	 * matching the images color0 to color4. lineTypeIndex is reused as the loop counter that
	 * creates them, so it holds 5 once onCreateScene has run.
	 */
	Sprite[] lineTypeSprites = new Sprite[5];
	int lineTypeIndex = 0;
	
	Rectangle eraserRectangle;
	
	Sprite flagSprite;
	/**
	 * The array sizes decide how many asset files onCreateResources loads, because its loops run
	 * up to each region array's length: adium0 to adium5, button0 to button12, color0 to color4,
	 * and stars0 to stars2.
	 */
	private BitmapTextureAtlas[] adiumTextures = new BitmapTextureAtlas[6];
	private BitmapTextureAtlas[] buttonTextures = new BitmapTextureAtlas[13];
	private BitmapTextureAtlas[] colorTextures = new BitmapTextureAtlas[5];
	
	private BitmapTextureAtlas[] starTextures = new BitmapTextureAtlas[3];
	
	private TextureRegion[] adiumRegions = new TextureRegion[6];
	private TextureRegion[] buttonRegions = new TextureRegion[13];
	private TextureRegion[] colorRegions = new TextureRegion[5];
	private TextureRegion[] starRegions = new TextureRegion[3];

	private int characterIndex;
	Sprite paperSprite;
	Sprite colorBarSprite;

	private Text welcomeText;
	private Text drawLineText;
	private Text zoomText;
	private Text playText;
	private Text panText;
	private Text colorText;
	private Text pencilText;
	private Text eraserText;
	private Text finishText;
	Text levelText;
	Text descriptionText;

	ZoomCamera camera;
	Scene scene;
	HUD hud;

	private Line leftWall, rightWall, topWall, bottomWall;
	/**
	 * Each erased line is appended as one comma-separated record of the form
	 * type,x1,y1,x2,y2,groupId,tag, with a trailing comma.
	 */
	LinkedList<String> lineHistory = new LinkedList<String>();

	int levelEndCountdown;
	Fixture fixture;
	
	/**
	 * Set on touch down in pencil or eraser mode. The first segment drawn or line erased in that
	 * gesture then increments lineGroupId and clears the flag, so one stroke shares one group id.
	 */
	private boolean newLineNeeded;
	boolean clearLinesRequested;
	/**
	 * panEnabled is turned off by pinching and turned back on at the start of the next scroll.
	 * suppressZoom makes a whole pinch gesture a no-op when it began while zoomLevel differed from
	 * defaultZoom.
	 */
	private boolean panEnabled = true, suppressZoom;
	boolean dirty;
	/**
	 * Set when a pencil stroke leaves the camera bounds or a pinch begins, and cleared only on the
	 * next touch down. While it is set, moves and the release of the current stroke are ignored.
	 */
	private boolean strokeBlocked;
	/**
	 * Scene touches and pinch zoom act only while zoomLevel is exactly equal to defaultZoom. The
	 * star setup methods set zoomLevel to a different value.
	 */
	float zoomLevel, defaultZoom = .35f;
	/**
	 * lineInProgress marks a live straight-line preview in currentLine. pendingLineRemoval is
	 * raised when a pinch interrupts that preview, and the next touch event that fails the drawing
	 * gate destroys it.
	 */
	private boolean lineInProgress, pendingLineRemoval;
	boolean started, cameraFollowsRider, isStartedFlag = true;
	boolean stopRideRequested;
	long contactCooldownUntil, next100msUpdate, next50msUpdate, next200msUpdate;
	/**
	 * toolMode is 1 for straight lines, 2 for pencil and 3 for eraser; advanceIntro sets 4
	 * together with enabling the scroll detector. Touches are ignored until startupTicks reaches
	 * 3.
	 */
	int startupTicks, introTimer, introStep, toolMode = 1, lineGroupId;
	private float lastPointX, lastPointY;
			
	/**
	 * currentLine is the straight-line preview, which owns a physics body until touch up. hitLine
	 * is scratch storage for the eraser loop.
	 */
	private DrawnLine currentLine, hitLine;

	LineType lineType = LineType.normal;

	/**
	 * Layers are attached in this order, so particles draw over stars, stars over lines, and lines
	 * over the background. The walls, flag and eraser rectangle are attached later and draw above
	 * all four layers.
	 */
	Entity backgroundLayer;
	Entity lineLayer;
	Entity starLayer;
	Entity particleLayer;

	PhysicsWorld physicsWorld;
	SurfaceScrollDetector scrollDetector;
	private PinchZoomDetector pinchDetector;

	private Random random = new Random();
	private float pinchStartZoom;
	SharedPreferences preferences;
	final Handler uiHandler = new MenuHandler(this);
	float[] pendingRiderPosition = new float[] { 1234.4323f,0f };
	ArrayList<Fixture> sensorFixtures = new ArrayList<Fixture>(250);
	/**
	 * particles and particleTimes are parallel lists: the entry at index i of particleTimes is the
	 * expiry time of the particle system at index i. spawnParticles adds to both in one step so
	 * the indexes stay aligned.
	 */
	ArrayList particles = new ArrayList();
	ArrayList particleTimes = new ArrayList();

	DrawnLine unusedLine;
	/**
	 * Game clock in milliseconds; spawnParticles adds 1500 to it to get an expiry time.
	 */
	long gameTime;
	private CameraScene ratingDialog;
	private Sprite ratingImage;
	private Rectangle yesButton, noButton;
	

	/*
	 * Creates the engine options: an 800x480 landscape camera with bounds of
	 * -2000..2000 on both axes.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		this.camera = new ZoomCamera(0f, 0f, 800f, 480f);
		this.camera.setBounds(-2000f, -2000f, 2000f, 2000f);
		this.camera.setBoundsEnabled(true);
		this.camera.setCenter(0f, 0f);
		// The first argument asks for full screen. FillResolutionPolicy stretches the 800x480
		// camera over the whole display without keeping its aspect ratio.
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, 
				new FillResolutionPolicy(), this.camera);
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps engine updates at 200 per second, the same rate at which the physics world in
		// onCreateScene steps.
		return new LimitedFPSEngine(pEngineOptions, 200);
	}

	/**
	 * Loads the textures (adium, flag, buttons, circle, colors, particle, stars,
	 * paper, rating) from "gfx/" and creates the fonts.
	 */
	@Override
	public void onCreateResources() {
		// From here on, every createFromAsset file name resolves under the gfx folder of the app
		// assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Each rider image gets its own 32x32 atlas, which is loaded right away so the region can
		// be drawn.
		for (int i = 0; i < adiumRegions.length; i++) {
			this.adiumTextures[i] = new BitmapTextureAtlas(this.getTextureManager(), 32, 32,
					TextureOptions.BILINEAR);
			this.adiumRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.adiumTextures[i],
					this, "adium" + i + ".png", 0, 0);
			this.adiumTextures[i].load();
		}

		this.flagRegionHolderTexture = new BitmapTextureAtlas(this.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR);
		// A region over a blank bitmap is created and then immediately replaced by the asset
		// region at the same 0,0 spot. Only the asset region is kept in the field, and the same
		// pairing repeats for the other atlases below.
		this.flagRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromSource(this.flagRegionHolderTexture,
				new BlankBitmapSource(this.flagRegionHolderTexture.getWidth(), this.flagRegionHolderTexture.getHeight()), 0, 0);
		this.flagRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.flagRegionHolderTexture,
				this, "actionsflag1.png", 0, 0); // retrieve flag image
		this.flagRegionHolderTexture.load();

		// onCreateScene picks buttons by index, for example buttonRegions[0] for the play button,
		// [10] for the menu and [12] for the undo button.
		for (int i = 0; i < buttonRegions.length; i++) {
			this.buttonTextures[i] = new BitmapTextureAtlas(this.getTextureManager(), 64, 64,
					TextureOptions.BILINEAR);
			this.buttonRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(this.buttonTextures[i],
					new BlankBitmapSource(this.buttonTextures[i].getWidth(), this.buttonTextures[i].getHeight()), 0, 0);
			this.buttonRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.buttonTextures[i],
					this, "button" + i + ".png", 0, 0);
			this
					.buttonTextures[i].load();
		}
		
		this.circleRegionHolderTexture = new BitmapTextureAtlas(this.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR);
		this.circleRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromSource(this.circleRegionHolderTexture,
				new BlankBitmapSource(this.circleRegionHolderTexture.getWidth(), this.circleRegionHolderTexture.getHeight()), 0, 0);
		this.circleRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.circleRegionHolderTexture,
				this, "bluecircle.png", 0, 0); // retrieve circle image
		this.circleRegionHolderTexture.load();

		for (int i = 0; i < colorRegions.length; i++) {
			this.colorTextures[i] = new BitmapTextureAtlas(this.getTextureManager(), 64, 64,
					TextureOptions.BILINEAR);
			this.colorRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(this.colorTextures[i],
					new BlankBitmapSource(this.colorTextures[i].getWidth(), this.colorTextures[i].getHeight()), 0, 0);
			this.colorRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.colorTextures[i],
					this, "color" + i + ".png", 0, 0);
			this
					.colorTextures[i].load();
		}

		this.colorBackTexture = new BitmapTextureAtlas(this.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR);
		this.colorBackRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromSource(this.colorBackTexture,
				new BlankBitmapSource(this.colorBackTexture.getWidth(), this.colorBackTexture.getHeight()), 0, 0);
		this.colorBackRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.colorBackTexture,
				this, "colorback.png", 0, 0); // retrieve color background image
		this.colorBackTexture.load();

		// Unlike the other atlases, this one uses premultiplied-alpha filtering, for the particle
		// image used by spawnParticles.
		this.particleTexture = new BitmapTextureAtlas(this.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.particleRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromSource(this.particleTexture,
				new BlankBitmapSource(this.particleTexture.getWidth(), this.particleTexture.getHeight()), 0, 0);
		this.particleRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.particleTexture,
				this, "particle3.png", 0, 0); // retrieve particle image
		this.particleTexture.load();

		for (int i = 0; i < starRegions.length; i++) {
			this.starTextures[i] = new BitmapTextureAtlas(this.getTextureManager(), 64, 64,
					TextureOptions.BILINEAR);
			this.starRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(this.starTextures[i],
					new BlankBitmapSource(this.starTextures[i].getWidth(), this.starTextures[i].getHeight()), 0, 0);
			this.starRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.starTextures[i],
					this, "stars" + i + ".png", 0, 0);
			this
					.starTextures[i].load();
		}
		
		this.paperTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);
		this.paperRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromSource(this.paperTexture,
				new BlankBitmapSource(this.paperTexture.getWidth(), this.paperTexture.getHeight()), 0, 0);
		this.paperRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.paperTexture,
				this, "oldpaper.png", 0, 0); // retrieve paper image
		this.paperTexture.load();
		
		// This is the largest atlas, holding the rating image that showRatingDialog centres on the
		// 800x480 screen.
		this.ratingTexture = new BitmapTextureAtlas(this.getTextureManager(), 1024, 512,
				TextureOptions.BILINEAR);
		this.ratingRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromSource(this.ratingTexture,
				new BlankBitmapSource(this.ratingTexture.getWidth(), this.ratingTexture.getHeight()), 0, 0);
		this.ratingRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ratingTexture,
				this, "rating.png", 0, 0); // retrieve rating image
		this.ratingTexture.load();

		// The handwriting font rasterises its glyphs into this atlas. The other fonts get their
		// own 256x256 atlases from FontFactory.create.
		BitmapTextureAtlas buttonTextureLandscape = new BitmapTextureAtlas(this.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);

		// titleFont and buttonFont use the create overload without an antialias flag, while
		// textFont and descriptionFont pass true.
		this.titleFont = FontFactory.create(
				this.getFontManager(), this.getTextureManager(),	256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 75f,
				Color.WHITE);
		this.titleFont.load();

		this.textFont = FontFactory.create(
				this.getFontManager(), this.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 32f, true,
				Color.WHITE);
		this.textFont.load();

		this.handwritingFont = FontFactory.createFromAsset(
				this.getFontManager(), buttonTextureLandscape, this.getAssets(),
				"font/handwriting-draft_free-version.ttf", 60f, true, Color.WHITE);
		this.handwritingFont.load();
		
		this.descriptionFont = FontFactory.create(
				this.getFontManager(), this.getTextureManager(), 256, 256,
				Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 24f, true,
				Color.WHITE);
		this.descriptionFont.load();

		this.buttonFont = FontFactory.create(
				this.getFontManager(), this.getTextureManager(), 256, 256,
				Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD), 40f, Color.WHITE);
		this.buttonFont.load();

	}

	/*
	 * Builds the scene: layers, boundary lines, the physics world, the HUD
	 * buttons, the stars of the current level and the intro texts.
	 */
	@Override
	public Scene onCreateScene() {

		// Logs the frame rate through the engine's update loop.
		mEngine.registerUpdateHandler(new FPSLogger());

		// fetch user preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(this
				.getBaseContext());
		// preferences must be set before this call, because loadSettings and the star and
		// level-label code further down all read it.
		this.loadSettings();	
		
		scene = new Scene();
		scene.setBackground(new Background(255f, 255f, 255f));
		
		// initialize background layer
		backgroundLayer = new Entity();
		scene.attachChild(backgroundLayer);
		
		// initialize canvas layer
		lineLayer = new Entity();
		scene.attachChild(lineLayer);

		// initialize star layer
		starLayer = new Entity();
		scene.attachChild(starLayer);
		
		// initialize particle layer
		particleLayer = new Entity();
		scene.attachChild(particleLayer);
		
		// receive scene touch events
		scene.setOnSceneTouchListener(this);
		
		// add hud layer
		this.hud = new HUD();
		this.camera.setHUD(this.hud);

		final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();

		// boundary lines along the camera bounds

		leftWall = new Line(this.camera.getBoundsXMin(),
				this.camera.getBoundsYMin(), this.camera.getBoundsXMin(),
				this.camera.getBoundsYMax(), 2, vertexBufferObjectManager);
		leftWall.setColor(0f, 0f, 0f);
		scene.attachChild(leftWall);

		topWall = new Line(this.camera.getBoundsXMin(),
				this.camera.getBoundsYMin(), this.camera.getBoundsXMax(),
				this.camera.getBoundsYMin(), 2, vertexBufferObjectManager);
		topWall.setColor(0f, 0f, 0f);
		scene.attachChild(topWall);

		rightWall = new Line(this.camera.getBoundsXMax(),
				this.camera.getBoundsYMin(), this.camera.getBoundsXMax(),
				this.camera.getBoundsYMax(), 2, vertexBufferObjectManager);
		rightWall.setColor(0f, 0f, 0f);
		scene.attachChild(rightWall);

		bottomWall = new Line(this.camera.getBoundsXMin(),
				this.camera.getBoundsYMax(), this.camera.getBoundsXMax(),
				this.camera.getBoundsYMax(), 2, vertexBufferObjectManager);
		bottomWall.setColor(0f, 0f, 0f);
		scene.attachChild(bottomWall);

		// creates a physic world
		Vector2 gravity = new Vector2(0, SensorManager.GRAVITY_EARTH);
		// The arguments mean 200 fixed steps per second, at most 1 step per update, sleeping
		// bodies allowed, 8 velocity iterations and 3 position iterations. Positive y gravity
		// pulls down in the scene's y-down coordinates.
		physicsWorld = new FixedStepPhysicsWorld(200, 1, gravity, true, 8, 3);
		
		// set contact listener of the physics world
		physicsWorld.setContactListener(new CollectingContactListener(this));
		
		// pick a random rider sprite
		createRiderSprite();

		// add flag
		this.flagSprite = new Sprite(0f, 0f, this.flagRegionHolder,
				this.getVertexBufferObjectManager());
		// The flag starts at the world origin, where createRiderSprite also centres the rider, and
		// it is registered as a touch area of the scene rather than the HUD.
		this.scene.registerTouchArea(this.flagSprite);
		this.scene.attachChild(this.flagSprite);
		
		// add paper sprite
		this.paperSprite = new Sprite(0f, 0f, this.paperRegionHolder,
				this.getVertexBufferObjectManager());
		this.paperSprite.setBlendFunction(770, 771);
		// The paper panel starts invisible; showLineDescription raises its alpha to 1 when it
		// shows a line description.
		this.paperSprite.setAlpha(0f);
		this.hud.attachChild(this.paperSprite);
		
		// add cursor sprite
		this.cursorSprite = new Sprite(0f, 0f, this.circleRegionHolder,
				this.getVertexBufferObjectManager());
		// The cursor marks the active tool. It is moved onto the line button below because
		// toolMode starts at 1.
		this.hud.attachChild(this.cursorSprite);
		
		// Top-row buttons are laid out right to left, each at the previous x minus its own width
		// minus a 10 pixel gap, at y 5. With 64-pixel images on the 800-wide camera, play sits at
		// 726, move at 652, eraser at 578, line at 504 and pencil at 430.
		this.playButton = new ResetRideButton(this, this.camera.getWidthRaw()
				- this.buttonRegions[0].getWidth() - 10f, 5f, this.buttonRegions[0], this.getVertexBufferObjectManager());
		this.hud.registerTouchArea(this.playButton);
		this.hud.attachChild(this.playButton);
		
		this.moveButton = new ToolFourButton(this, this.playButton.getX()
				- this.buttonRegions[1].getWidth() - 10f, 5f, this.buttonRegions[1], this.getVertexBufferObjectManager());
		this.hud.registerTouchArea(this.moveButton);
		this.hud.attachChild(this.moveButton);
		
		this.eraserButton = new ToolThreeButton(this, this.moveButton.getX()
				- this.buttonRegions[2].getWidth() - 10f, 5f, this.buttonRegions[2], this.getVertexBufferObjectManager());
		this.hud.registerTouchArea(this.eraserButton);
		this.hud.attachChild(this.eraserButton);
		
		this.lineButton = new ToolOneButton(this, this.eraserButton.getX()
				- this.buttonRegions[3].getWidth() - 10f, 5f, this.buttonRegions[3], this.getVertexBufferObjectManager());
		this.hud.registerTouchArea(this.lineButton);
		this.hud.attachChild(this.lineButton);

		this.cursorSprite.setPosition(this.lineButton.getX(), this.lineButton.getY());
		
		
		this.pencilButton = new ToolTwoButton(this, this.lineButton.getX()
				- this.buttonRegions[4].getWidth() - 10f, 5f, this.buttonRegions[4], this.getVertexBufferObjectManager());
		this.hud.registerTouchArea(this.pencilButton);
		this.hud.attachChild(this.pencilButton);
		
		this.undoButton = new ReplayLoadButton(this, this.pencilButton.getX()
				- this.buttonRegions[12].getWidth() - 10f, 5f, this.buttonRegions[12], this.getVertexBufferObjectManager());
		this.hud.registerTouchArea(this.undoButton);
		this.hud.attachChild(this.undoButton);

		// selectionSprite reuses the circle image, starts hidden and is placed over followButton a
		// few lines below.
		this.selectionSprite = new Sprite(0f, 0f, this.circleRegionHolder,
				this.getVertexBufferObjectManager());
		this.selectionSprite.setVisible(false);
		this.hud.attachChild(this.selectionSprite);

		// followButton, zoomOutButton and zoomInButton sit exactly over the play, eraser and line
		// buttons. They start hidden and are not registered as touch areas here.
		this.followButton = new ToggleRideButton(this, this.playButton.getX(), this.playButton.getY(),
				this.buttonRegions[7], this.getVertexBufferObjectManager());
		this.followButton.setVisible(false);
		this.hud.attachChild(this.followButton);
		
		this.selectionSprite.setPosition(this.followButton.getX(), this.followButton.getY());

		this.zoomOutButton = new ZoomOutTouchArea(this, this.eraserButton.getX(), this.eraserButton.getY(),
				this.buttonRegions[8], this.getVertexBufferObjectManager());
		this.zoomOutButton.setVisible(false);
		this.hud.attachChild(this.zoomOutButton);

		this.zoomInButton = new ZoomInTouchArea(this, this.lineButton.getX(), this.lineButton.getY(), 
				this.buttonRegions[9], this.getVertexBufferObjectManager());
		this.zoomInButton.setVisible(false);
		this.hud.attachChild(this.zoomInButton);

		// stopButton sits in the top-left corner, and resetButton sits just to its right, offset
		// by the stop button's width plus 10.
		this.stopButton = new ReadyTouchArea(this, 0f, 0f,
				this.buttonRegions[5], this.getVertexBufferObjectManager());
		this.hud.registerTouchArea(this.stopButton);
		this.hud.attachChild(this.stopButton);
		
		this.resetButton = new ResetTouchArea(this, this.stopButton
				.getWidth() + 10, 0f, this.buttonRegions[6], this.getVertexBufferObjectManager());
		this.hud.registerTouchArea(this.resetButton);
		this.hud.attachChild(this.resetButton);

		// The menu button sits in the bottom-right corner with a 10 pixel margin from both edges.
		this.menuButton = new MenuTouchArea(this, this.camera.getWidthRaw()
				- this.buttonRegions[10].getWidth() - 10f, this.camera.getHeightRaw()
				- this.buttonRegions[10].getHeight() - 10f, this.buttonRegions[10], this.getVertexBufferObjectManager());
		this.hud.registerTouchArea(this.menuButton);
		this.hud.attachChild(this.menuButton);
		
		this.colorBarSprite = new Sprite(0f, 0f,
				this.colorBackRegionHolder, this.getVertexBufferObjectManager());
		this.hud.attachChild(this.colorBarSprite);

		// Every colour button receives the same ordered array of line types, whose order matches
		// the color image indexes.
		LineType[] lineTypes = new LineType[] {
				LineType.normal, LineType.speed, LineType.singleride, LineType.bounce, LineType.decor
		};
		for (lineTypeIndex = 0; lineTypeIndex < this.lineTypeSprites.length; lineTypeIndex++) {
			// The y position is 1.5 play-button heights plus index times (colour height + 10).
			// With 64-pixel images, entries land at 96, 170, 244, 318 and 392.
			this.lineTypeSprites[this.lineTypeIndex] = new VehicleSelectTouchArea(this,
					this.camera.getWidthRaw() - this.colorRegions[this.lineTypeIndex].getWidth(),
					this.playButton.getHeight()* 1.5f + this.lineTypeIndex
							* this.colorRegions[this.lineTypeIndex].getHeight()
							+ this.lineTypeIndex * 10,
				this.colorRegions[this.lineTypeIndex], this.getVertexBufferObjectManager(), lineTypes);
			this.hud.registerTouchArea(this.lineTypeSprites[this.lineTypeIndex]);
			this.hud.attachChild(this.lineTypeSprites[this.lineTypeIndex]);
		}

		// The colour bar is attached before the colour buttons, so it draws beneath them, lined up
		// with the first entry.
		this.colorBarSprite.setPosition(this.lineTypeSprites[0].getX(),
				this.lineTypeSprites[0].getY());
		
		// create a rectangle for the eraser mode
		this.eraserRectangle = new Rectangle(-25f, -25f, 50f,
				50f, vertexBufferObjectManager);
		this.eraserRectangle.setColor(1f, 0f, 0f, 0.2f);
		this.eraserRectangle.setVisible(false);
		this.scene.attachChild(this.eraserRectangle);

		// When no star layout has been saved, a new one is generated and saved; otherwise the
		// saved layout is rebuilt. Both calls pass true, so neither shows the level label, which
		// is done just after.
		if (preferences.getString("starLocations", "").equals("")) {
			this.generateStarLocations(true);	
		} else {
			this.loadStarLocations(true);
		}
		this.showLevelLabel();

		// intro dialog
		
		if (!preferences.getBoolean("introStars", false)) {
			this.introStep = -1;
			this.welcomeText = this.addText("Welcome to Line Ride - Star Levels", true);
			this.drawLineText = this.addText("Lets start with Drawing a line underneath the green flag, press and drag your finger on the screen to draw a straight line to the star", false);
			this.zoomText = this.addText("Nice! Now we can Zoom in and out by pressing on the + or - signs or pinching your fingers together on the screen.", false);
			this.playText = this.addText("Sweet! Lets go collect that star now! Press on the green play button in the top right.", false);
			this.panText = this.addText("Great job! Swipe your finger across the screen to move your view of the drawing.", false);
			this.colorText = this.addText("Change line colors now, click on any color on the right to change what line you draw.", false);
			this.pencilText = this.addText("Awesome! Now draw using the pencil. Press and drag your finger around the screen to try it out!", false);
			this.eraserText = this.addText("Select the eraser button from above and erase some of your lines!", false);
			this.finishText = this.addText("That's it for collecting stars, pretty simply! Good luck gathering stars!", false);
		}
		
		// The game update listener and the physics world both run as update handlers of the scene.
		scene.registerUpdateHandler(new GameUpdateListener(this));
		this.scene.registerUpdateHandler(physicsWorld);
		
		scrollDetector = new SurfaceScrollDetector(this);
		// Scrolling stays off until advanceIntro enables it at step 4, and step 6 disables it
		// again. The pinch detector, by contrast, is fed every touch.
		scrollDetector.setEnabled(false);
		pinchDetector = new PinchZoomDetector(this);
		return scene;
	}

	/**
	 * Creates one star for each level number stored in StarsLevel, which defaults to 1. Each star
	 * gets a random image out of three, and its position is either random or read from the table
	 * for that level. The resulting layout is saved as x,y,type triples and the camera zoom is
	 * reset; the level label is shown only when newGame is false.
	 */
	void generateStarLocations(boolean newGame) {

		int starLevel = preferences.getInt("StarsLevel", 1);
		String starLocations = "";
		for (int i = 0; i < starLevel; i++) {
			int starType = random.nextInt(this.starRegions.length);
			// random position within the camera bounds, used for levels without a fixed layout
			starX = random.nextInt((int)(camera.getBoundsXMax()-camera.getBoundsXMin())-1000) - ((int)(camera.getBoundsXMax()-camera.getBoundsXMin())-1000)/2;
			// With bounds of ±2000, the span is 4000 and minus 1000 gives 3000, so nextInt(3000) -
			// 1500 yields -1500 to 1499 on each axis. This keeps random stars at least 500 units
			// inside the walls.
			starY = random.nextInt((int)(camera.getBoundsYMax()-camera.getBoundsYMin())-1000) - ((int)(camera.getBoundsYMax()-camera.getBoundsYMin())-1000)/2;
			
			// For levels 1 to 9, the table for the level holds exactly as many x,y pairs as the
			// level has stars, and pair i replaces star i's random position. For example, at level
			// 3 star 1 goes to (-300, 300).
			if (starLevel == 1) {
				this.setStarPosition(i, new int[] {150, 150});
			} else if (starLevel == 2) {
				this.setStarPosition(i, new int[] {100, 300, 300, 500});
			} else if (starLevel == 3) {
				this.setStarPosition(i, new int[] {0, 300, -300, 300, 300, 300});
			} else if (starLevel == 4) {
				this.setStarPosition(i, new int[] {600, 0, 300, 300, -300, 300, -600, 0});
			} else if (starLevel == 5) {
				this.setStarPosition(i, new int[] {300, -250, 650, 0, 0, 600, -550, 0, 0, 300});
			} else if (starLevel == 6) {
				this.setStarPosition(i, new int[] {300, -300, 300, 300, -300, 300, -300, -300, 0, -500, 0, 500});
			} else if (starLevel == 7) {
				this.setStarPosition(i, new int[] {200, 200, -200, 400, 200, 600, -200, 800, 200, 1000, -200, 1200,
						200, 1400});
			} else if (starLevel == 8) {
				this.setStarPosition(i, new int[] {200, 250, 400, -250, 600, 250, 800, -250, -200, -250, -400, 250,
						-600, -250, -800, 250});
			} else if (starLevel == 9) {
				this.setStarPosition(i, new int[] {-75, 200, 75, 400, -75, 600, 75, 800, -75, 1000, 75, -200, -75,
						-400, 75, -600, -75, -800});
			}
			// create star sprite
			Sprite star = new Sprite(this.starX,
					this.starY, this.starRegions[starType], this.getVertexBufferObjectManager());
			this.starLayer.attachChild(star);

			// Each star adds x, y and image index, each followed by a comma. For example, one star
			// of image 2 at (150,150) gives 150,150,2, with a trailing comma.
			starLocations += (starX + "," + starY + "," + starType + ",");
		}
		// commit writes the layout synchronously, so a restart right after can rebuild it with
		// loadStarLocations.
		preferences.edit().putString("starLocations", starLocations)
				.commit();

		if (newGame == false) {
			this.showLevelLabel();
		}

		this.zoomLevel = 0.14985f;
		this.camera.setZoomFactor(this.zoomLevel);
	}
	
	/**
	 * Reads pair number index from a flat x,y array. For example, index 2 reads coords[4] as x and
	 * coords[5] as y.
	 */
	private void setStarPosition(int index, int[] coords) {
		this.starX = coords[index * 2];
		this.starY = coords[(index * 2) + 1];
	}

	/**
	 * Clears the star layer and rebuilds it from the saved triples, three fields per star.
	 * String.split drops the trailing empty field, so 150,150,2, yields exactly one star. A
	 * non-numeric field or an image index outside 0 to 2 throws. The camera zoom is reset only
	 * when newGame is true.
	 */
	void loadStarLocations(boolean newGame) {
		this.starLayer.detachChildren();
		String[] starLocationData = preferences.getString(
				"starLocations", "").split(",");
		for (int i = 0; i < starLocationData.length; i += 3) {
			Sprite star = new Sprite(
					Integer.valueOf(starLocationData[i]),
					Integer.valueOf(starLocationData[i + 1]),
					this.starRegions[Integer.valueOf(starLocationData[i + 2])],
					this.getVertexBufferObjectManager());
			this.starLayer.attachChild(star);
		}
		if (newGame) {
			this.zoomLevel = 0.14985f;
			this.camera.setZoomFactor(this.zoomLevel);
		}
	}

	/**
	 * Creates the level label once, only after the tutorial is done, centred across the 800-wide
	 * HUD at y 90. The levelText null check stops repeated calls from stacking labels.
	 */
	private void showLevelLabel() {
		if (preferences.getBoolean("introStars", false)
				&& levelText == null) {
			this.levelText = new Text(0f, 90f, this.handwritingFont,
					"Level " + preferences.getInt("StarsLevel", 1),
					new TextOptions(HorizontalAlign.CENTER), this
							.getVertexBufferObjectManager());
			this.levelText.setColor(0f, 0f, 0f);
			this.levelText.setPosition((800 - this.levelText.getWidth()) / 2,
					this.levelText.getY());
			this.hud.attachChild(this.levelText);
		}
	}
	
	/**
	 * Touches act only when no pinch is under way, at least three startup ticks have passed, and
	 * zoomLevel equals defaultZoom; otherwise the only action is removing a preview left by a
	 * pinch. The method always returns true, so the scene consumes every touch.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		this.pinchDetector.onTouchEvent(pSceneTouchEvent);
		if (!this.pinchDetector.isZooming() && this.startupTicks >= 3 && this.zoomLevel == this.defaultZoom) {

			this.touchX = pSceneTouchEvent.getX();
			this.touchY = pSceneTouchEvent.getY();
			
			// touch down
			if (pSceneTouchEvent.isActionDown()) {

				this.lastPointX = this.touchX;
				this.lastPointY = this.touchY;

				strokeBlocked = false;

				// handle line drawing
				if (this.toolMode == 1
						&& rideActive == false
						&& this.touchX >= this.camera.getBoundsXMin()
						&& this.touchX <= this.camera.getBoundsXMax()
						&& this.touchY >= this.camera.getBoundsYMin()
						&& this.touchY <= this.camera.getBoundsYMax()) {

					// The preview ends 1 unit past its start on each axis, so it never has zero
					// length. It is created with true and group id -1, while committed lines pass
					// false and a real group id.
					this.currentLine = new DrawnLine(
							this.lastPointX, this.lastPointY,
							this.lastPointX + 1, this.lastPointY + 1, 3, this
									.getVertexBufferObjectManager(), this.physicsWorld, true,
									this.lineType, -1);
					this.lineLayer.attachChild(this.currentLine);
					this.lineInProgress = true;
				} else if (this.toolMode == 2 || this.toolMode == 3) {
					this.newLineNeeded = true;
				}
				
			// touch move
			} else if (pSceneTouchEvent.isActionMove()) {
	
				if (this.toolMode == 3 && rideActive == false) {
					this.eraserRectangle.setPosition(
							this.touchX - this.eraserRectangle.getWidth() / 2,
							this.touchY - this.eraserRectangle.getHeight() / 2);
					// Every child of lineLayer is cast to DrawnLine, so the layer must hold
					// nothing else.
					for (int i = 0; i < this.lineLayer.getChildCount(); i++) {
						this.hitLine = (DrawnLine) this.lineLayer
								.getChildByIndex(i);
	
						if (this.eraserRectangle.collidesWith(this.hitLine)) {
							if (this.newLineNeeded) {
								this.lineGroupId++;
								this.newLineNeeded = false;
							}
							// The line is logged before its body is destroyed and it is detached,
							// so lineHistory keeps its type, ends, group and tag.
							this.lineHistory.addLast(this.hitLine.getLineType() + ","
									+ this.hitLine.getX1() + ","
									+ this.hitLine.getY1() + ","
									+ this.hitLine.getX2() + ","
									+ this.hitLine.getY2() + ","
									+ this.lineGroupId + ","
									+ this.hitLine.getTag() + ",");
	
							physicsWorld.destroyBody(this.hitLine.getBody());
							this.lineLayer
									.detachChild(this.hitLine);
							this.dirty = true;
							this.advanceIntro(8);
							// Detaching shifts the later children down one index, so the index is
							// stepped back to test the child that moved into this slot.
							i--;
						}
					}
				} else if (toolMode == 2 && rideActive == false
						&& !strokeBlocked) {
	
					// A new segment starts only after the finger moves 15 screen pixels along
					// either axis, which is 15 divided by the zoom in world units. At zoom 0.35
					// that is about 42.9 units. The test is a square around the last point, not a
					// circle.
					if (this.touchX >= this.lastPointX + (15f / this.camera.getZoomFactor())
							|| this.touchX <= this.lastPointX - (15f / this.camera.getZoomFactor())
							|| this.touchY >= this.lastPointY + (15f / this.camera.getZoomFactor())
							|| this.touchY <= this.lastPointY - (15f / this.camera.getZoomFactor())) {
	
						if (this.touchX >= this.camera.getBoundsXMin()
								&& this.touchX <= this.camera.getBoundsXMax()
								&& this.touchY >= this.camera.getBoundsYMin()
								&& this.touchY <= this.camera.getBoundsYMax()) {
	
							if (this.newLineNeeded) {
								this.lineGroupId++;
								this.newLineNeeded = false;
							}
	
							DrawnLine line = new DrawnLine(
									this.lastPointX, this.lastPointY, this.touchX,
									this.touchY, 3, this.getVertexBufferObjectManager(),
									this.physicsWorld, false, this.lineType,
									this.lineGroupId);
							this.lineLayer.attachChild(line);
							// The segment's end becomes the next segment's start, so a pencil
							// stroke is an unbroken chain of segments.
							this.lastPointX = this.touchX;
							this.lastPointY = this.touchY;
							this.advanceIntro(7);
						} else {
							// Leaving the camera bounds ends this pencil stroke; strokeBlocked is
							// reset only on the next touch down.
							strokeBlocked = true;
						}
					}
				} else if (!rideActive && this.toolMode == 1
						&& this.lineInProgress && !strokeBlocked) {
	
					if (this.touchX >= this.camera.getBoundsXMin()
							&& this.touchX <= this.camera.getBoundsXMax()
							&& this.touchY >= this.camera.getBoundsYMin()
							&& this.touchY <= this.camera.getBoundsYMax()) {
						// Inside the bounds the preview takes the look of its line type; outside
						// it is marked as out of bounds. Either way it is stretched from the
						// touch-down point to the finger.
						this.currentLine.applyTypeProperties();
					} else {
						this.currentLine.markOutOfBounds();
					}
					this.currentLine.setPosition(this.lastPointX, this.lastPointY,
							this.touchX, this.touchY);
				}
			// touch up
			} else if (pSceneTouchEvent.isActionUp()) {
	
				if (toolMode == 1 && rideActive == false
						&& this.lineInProgress && !strokeBlocked) {
	
					// A committed copy with a fresh group id is made only when the preview's alpha
					// is below 1. In every case the preview's body is destroyed and the preview is
					// detached.
					if (this.currentLine.getAlpha() < 1) {
						this.lineGroupId++;
						DrawnLine line = new DrawnLine(
								this.currentLine.getX1(), this.currentLine.getY1(),
								this.currentLine.getX2(), this.currentLine.getY2(), 3,
								this.getVertexBufferObjectManager(), this.physicsWorld, false,
								this.lineType, this.lineGroupId);
						this.lineLayer.attachChild(line);
						this.advanceIntro(1);
					}
					this.physicsWorld.destroyBody(this.currentLine.getBody());
					this.lineLayer
							.detachChild(this.currentLine);
					this.lineInProgress = false;
					this.dirty = true;
	
				}
			}
			// Every touch that passes the gate is forwarded, but the detector only pans once
			// setEnabled(true) has been called.
			scrollDetector.onTouchEvent(pSceneTouchEvent);
		} else if (this.pendingLineRemoval) {
			this.physicsWorld.destroyBody(this.currentLine.getBody());
			this.lineLayer.detachChild(this.currentLine);
			this.lineInProgress = false;
			this.pendingLineRemoval = false;
		}
		return true;
	}

	// particle burst at the given point; its expiry time (1.5 s later) is recorded alongside it
	void spawnParticles(float x, float y) {
		// The system emits 40 to 50 particles per second, with at most 125 alive. Each particle
		// lives 0.75 s at a random velocity of ±75 on each axis, shrinks from scale 1 to 0.4, and
		// over 0.6 s keeps red at 1 while green falls to 0.75 and blue to 0.
		PointParticleEmitter particleEmitter = new PointParticleEmitter(x,
				y);
		SpriteParticleSystem particleSystem = new SpriteParticleSystem(particleEmitter, 40f, 50f, 125,
				this.particleRegionHolder, this.getVertexBufferObjectManager());
		particleSystem.addParticleInitializer(new VelocityParticleInitializer(-75f, 75f, -75f,
				75f));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer(0.75f));
		particleSystem.addParticleModifier(new ScaleParticleModifier(0f, 0.75f, 1f, 0.4f));
		particleSystem.addParticleModifier(new ColorParticleModifier(0f, 0.6f, 1f, 1f, 1f,
				0.75f, 1f, 0f));
		this.particleLayer.attachChild(particleSystem);
		this.particles.add(particleSystem);
		this.particleTimes.add(this.gameTime + 1500L);
	}
	
	/**
	 * Creates a tutorial line at y 75, word-wrapped at 640 pixels and centred on the 800-wide HUD.
	 * A text 640 wide, for example, lands at x 80.
	 */
	private Text addText(String value, boolean visible) {
		Text text = new Text(0f, 75f, this.textFont, value,
				new TextOptions(AutoWrap.WORDS, 640f, HorizontalAlign.CENTER), this
						.getVertexBufferObjectManager());
		text.setColor(0f, 0f, 0f);
		text.setPosition((800 - text.getWidth()) / 2, text.getY());
		text.setVisible(visible);
		this.hud.attachChild(text);
		return text;
	}
	
	/**
	 * Advances the intro when the player performs the action expected by the
	 * current step; some steps also wait on a timer.
	 *
	 * @param step
	 */
	protected void advanceIntro(int step) {
		// Nothing happens unless the caller's step equals introStep. Steps -1, 4 and 9 count a
		// timer up by 100 per call and hold until it reaches 2500, 5000 and 6000, which takes 26,
		// 51 and 61 calls. The other steps swap texts or tools once and move on.
		if (this.introStep == step) {
			if (this.introStep == -1 && this.introTimer < 2500) {
				this.introTimer += 100;
			} else if (this.introStep == -1 && this.introTimer >= 2500) {
				this.introTimer = 0;
				this.welcomeText.setVisible(false);
				this.drawLineText.setVisible(true);
				this.introStep = 0;
			} else if (this.introStep == 1) {
				this.drawLineText.setVisible(false);
				this.zoomText.setVisible(true);
			} else if (this.introStep == 2) {
				this.zoomText.setVisible(false);
				this.playText.setVisible(true);
			} else if (this.introStep == 3) {
				this.playText.setVisible(false);
				this.introTimer = 0;
			} else if (this.introStep == 4 && this.introTimer < 5000) {
				this.introTimer += 100;
			} else if (this.introStep == 4 && this.introTimer >= 5000) {
				// Timer values of 8000 mark step 4 as done, so cameraFollowsRider is set only the first
				// time this branch runs.
				if (this.introTimer < 8000) {
					this.cameraFollowsRider = true;
				}
				this.introTimer = 8000;
				this.panText.setVisible(true);
				this.toolMode = 4;
				scrollDetector.setEnabled(true);
				
				this.cursorSprite
						.setPosition(this.moveButton.getX(), this.moveButton
								.getY());
			} else if (this.introStep == 5) {
				this.panText.setVisible(false);
				this.colorText.setVisible(true);
			} else if (this.introStep == 6) {
				this.colorText.setVisible(false);
				this.pencilText.setVisible(true);
				this.toolMode = 2;
				scrollDetector.setEnabled(false);
				this.cursorSprite.setPosition(this.pencilButton.getX(),
						this.pencilButton.getY());
			} else if (this.introStep == 7) {
				this.pencilText.setVisible(false);
				this.eraserText.setVisible(true);
			} else if (this.introStep == 8) {
				this.eraserText.setVisible(false);
				this.finishText.setVisible(true);
				this.introTimer = 0;
				// The tutorial is saved as finished here, before the closing text has been shown
				// for its full time.
				this.preferences.edit().putBoolean("introStars", true).commit();
			} else if (this.introStep == 9 && this.introTimer < 6000) {
				this.introTimer += 100;
			} else if (this.introStep == 9) {
				this.introStep++;
				this.finishText.setVisible(false);
			}

			// Steps -1, 4, 9 and 10 do not advance on their own, except step 4 once its timer
			// reads 8000. The finished welcome therefore goes from -1 to 0 and straight on to 1,
			// waiting for a straight line. After the closing text, step 10 wraps back to 0.
			if ((this.introStep == -1 || this.introStep == 4 || this.introStep == 9 || this.introStep == 10)
					&& !(this.introStep == 4 && this.introTimer == 8000)) {
			} else {
				this.introStep++;
			}
			if (this.introStep == 10) {
				this.introStep = 0;
			}
		}
	}
	
	/**
	 * Replaces any earlier description on the paper panel and moves the panel to x and y, with y
	 * capped at the fourth colour entry's y. With the 64-pixel layout that cap is 318, so y 400
	 * becomes 318. The text for the type is centred inside the panel, and both are made opaque.
	 */
	void showLineDescription(float x, float y, LineType type) {
		if (this.descriptionText != null) {
			this.paperSprite.detachChild(this.descriptionText);
		}

		this.paperSprite.setPosition(x,
				(y > this.lineTypeSprites[3].getY()) ? this.lineTypeSprites[3].getY()
						: y);

		String text = "";
		if (type == LineType.normal) {
			text = "Normal Lines\n\nNormal physics\nmay apply";
		} else if (type == LineType.speed) {
			text = "Speed Lines\n\nGreat for boosting\nyou up hill!";
		} else if (type == LineType.singleride) {
			text = "Single Ride Lines\n\nRide 'em once then\npass through 'em";
		} else if (type == LineType.bounce) {
			text = "Super Bouncy Lines\n\nKinda like a\ntrampoline!";
		} else if (type == LineType.decor) {
			text = "Decoration Lines\n\nFor making it\nlook pretty";
		}
		this.descriptionText = new Text(0f, 0f,
				this.descriptionFont, text,
				new TextOptions(HorizontalAlign.CENTER), this
						.getVertexBufferObjectManager());
		this.descriptionText.setPosition(
				(this.paperSprite.getWidth() - this.descriptionText.getWidth()) / 2,
				(this.paperSprite.getHeight() - this.descriptionText.getHeight()) / 2);
		this.descriptionText.setColor(0f, 0f, 0f);
		this.descriptionText.setBlendFunction(770, 771);
		this.paperSprite.attachChild(this.descriptionText);

		this.paperSprite.setAlpha(1f);
		this.descriptionText.setAlpha(1f);
	}	
	
	/**
	 * AlertDialog must be built and shown on a thread with a Looper, normally the UI thread. The
	 * same item array goes to the click listener so it can match the chosen position to a label.
	 */
	final void showOptionsMenu() {
		String[] menuItems = new String[] { "Restart", "Settings",
				"Full Version" };
		AlertDialog.Builder menuBuilder = new AlertDialog.Builder(this);
		menuBuilder.setTitle("Options Menu");
		menuBuilder.setItems(menuItems, new MenuItemClickListener(this,
				menuItems));
		menuBuilder.create().show();
	}

	// centers the camera on the flag
	final void centerOnFlag() {
		// Also sets clearLinesRequested, and it centres on the middle of the flag, not its corner.
		this.clearLinesRequested = true;
		this.camera.setCenter(this.flagSprite.getX() + this.flagSprite.getWidth() / 2,
				this.flagSprite.getY() + this.flagSprite.getHeight() / 2);
	}

	// creates the rider sprite from a random adium texture, centered on the origin
	final void createRiderSprite() {
		// Chooses one of the six rider images at random and offsets the sprite by half its size,
		// so a 32x32 image sits at (-16, -16). The sprite is not attached to the scene here.
		this.characterIndex = this.random.nextInt(this.adiumRegions.length);
		this.riderSprite = new Sprite(0f - this.adiumRegions[this.characterIndex].getWidth() / 2,
				0f - this.adiumRegions[this.characterIndex].getHeight() / 2, this.adiumRegions[this.characterIndex],
				this.getVertexBufferObjectManager());
	}

	@Override
	public void onAccelerationChanged(AccelerationData event) {
		Vector2 gravity = Vector2Pool.obtain(
				event.getX(), event.getY());
		// Tilt is damped by 1.5 and added to normal downward gravity. For example, readings of 3
		// on x and 1.5 on y give gravity (2, GRAVITY_EARTH + 1).
		this.physicsWorld.setGravity(new Vector2(
				event.getX() / 1.5f,
				SensorManager.GRAVITY_EARTH + event.getY()
						/ 1.5f));
		Vector2Pool.recycle(gravity);
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData event) {
	}

	// this allows panning by dragging the canvas!
	@Override
	public void onScrollStarted(ScrollDetector detector,
			int pointerId, float distanceX, float distanceY) {
		// A finger drag is in screen pixels, so it is divided by the zoom to get world units: at
		// zoom 0.35, a 35-pixel drag moves the view 100 units. The view moves against the finger
		// so the drawing follows it.
		float zoomFactor = this.camera.getZoomFactor();
		if (this.panEnabled) {
			this.camera.offsetCenter(-distanceX / zoomFactor, -distanceY / zoomFactor);
		}
		// A pinch turns panning off, so the first movement of the next scroll is skipped and
		// panning is then turned back on for the rest of that gesture.
		this.panEnabled = true;
	}

	@Override
	public void onScroll(
			ScrollDetector detector, int pointerId, float distanceX, float distanceY) {
		float zoomFactor = this.camera.getZoomFactor();
		if (this.panEnabled) {
			this.camera.offsetCenter(-distanceX / zoomFactor, -distanceY / zoomFactor);
		}
	}

	@Override
	public void onScrollFinished(
			ScrollDetector detector, int pointerId, float distanceX, float distanceY) {
		float zoomFactor = this.camera.getZoomFactor();
		if (this.panEnabled) {
			this.camera.offsetCenter(-distanceX / zoomFactor, -distanceY / zoomFactor);
			// Finishing a pan completes tutorial step 5.
			this.advanceIntro(5);
		}
	}
	
	@Override
	public void onPinchZoomStarted(PinchZoomDetector detector,
			TouchEvent touchEvent) {
		// A pinch that begins off the default zoom is marked suppressed, so onPinchZoom and
		// onPinchZoomFinished ignore it and the finished callback clears the mark.
		if (this.zoomLevel != this.defaultZoom) {
			suppressZoom = true;
		} else {
			this.pinchStartZoom = this.camera.getZoomFactor();
			strokeBlocked = true;
			panEnabled = false;
		}
	}

	@Override
	public void onPinchZoom(PinchZoomDetector detector,
			TouchEvent touchEvent, float zoomFactor) {
		if (this.zoomLevel == this.defaultZoom && suppressZoom == false) {
			// Zoom scales from the value at pinch start and is clamped to 0.1 to 1.5. For example,
			// 0.35 times 2 gives 0.7, while 0.35 times 5 gives 1.75 and is clamped to 1.5.
			float newZoom = this.pinchStartZoom * zoomFactor;

			// prevent it from going out of bounds
			if (newZoom < .1f) {
				newZoom = .1f;
			} else if (newZoom > 1.5f) {
				newZoom = 1.5f;
			}
			this.camera.setZoomFactor(newZoom);
			strokeBlocked = true;
			panEnabled = false;

			// A straight line being dragged when the pinch starts is not committed. It is flagged
			// so the next rejected touch in onSceneTouchEvent destroys it.
			if (this.lineInProgress) {
				pendingLineRemoval = true;
			}
		}
	}

	@Override
	public void onPinchZoomFinished(
			PinchZoomDetector detector,
			TouchEvent touchEvent, float zoomFactor) {
		if (this.zoomLevel == this.defaultZoom && suppressZoom == false) {
			float newZoom = this.pinchStartZoom * zoomFactor;

			// prevent it from going out of bounds
			if (newZoom < .1f) {
				newZoom = .1f;
			} else if (newZoom > 1.5f) {
				newZoom = 1.5f;
			}
			this.camera.setZoomFactor(newZoom);
			strokeBlocked = true;
			panEnabled = false;
			// Finishing a pinch completes tutorial step 2.
			this.advanceIntro(2);
		} else {
			suppressZoom = false;
		}
	}
	
	/**
	 * Returns value negated when sign is negative and unchanged otherwise, without taking its
	 * magnitude first. For example, (-3, -1) gives 3 and (-3, 2) gives -3.
	 */
	final float copySign(float value, float sign) {
		return (sign < 0 ? -1 : 1) * value;
	}
	
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// Reloads the GameConfig settings so changes made while the activity was in the background
		// take effect.
		this.loadSettings();
	}

	@Override
	public void onPauseGame() {
		// The rating timer is written to preferences here and again in onStop, so it survives the
		// process being killed.
		this.preferences.edit().putLong("ratingTimer", GameConfig.ratingTimer).commit();
		if (rideActive) {
			cameraFollowsRider = true;
			rideActive = false;
		}
		// With tilt gravity on, the acceleration sensor is turned off while paused. Otherwise
		// gravity that differs from straight-down earth gravity is reset to it.
		if (GameConfig.influenceGravityStars) {
			this.disableAccelerationSensor();
		} else if (this.physicsWorld.getGravity().y != SensorManager.GRAVITY_EARTH) {
			this.physicsWorld.setGravity(new Vector2(0, SensorManager.GRAVITY_EARTH));
		}
		super.onPauseGame();
	}

	@Override
	public void onBackPressed() {
		// During a ride, Back turns camera follow on instead of leaving the activity.
		if (rideActive) {
			cameraFollowsRider = true;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		this.preferences.edit().putLong("ratingTimer", GameConfig.ratingTimer).commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Copies stored preferences into the GameConfig statics, using the defaults given here when a
	 * key is absent.
	 */
	private void loadSettings() {
		GameConfig.blackLines = this.preferences.getBoolean(
				"blackLines", true);
		GameConfig.characterPlacement = this.preferences.getBoolean(
				"characterPlacement", true);
		GameConfig.versionCode = this.preferences.getInt("versionCode", 1);
		GameConfig.influenceGravityStars = this.preferences.getBoolean(
				"influenceGravityStars", false);
		GameConfig.showHints = this.preferences.getBoolean(
				"showHints", true);
		GameConfig.ratingTimer = this.preferences.getLong("ratingTimer",
				0);
	}

	final void showRatingDialog() {
		// The HUD is hidden while the rating overlay is up and shown again in hideRatingDialog.
		this.hud.setVisible(false);
		this.ratingDialog = new CameraScene(
				this.camera);
		this.ratingImage = new Sprite(
				(800 - this.ratingRegionHolder.getWidth()) / 2,
				(480 - this.ratingRegionHolder.getHeight()) / 2, this.ratingRegionHolder, this
						.getVertexBufferObjectManager());

		// The yes and no areas are invisible rectangles attached to the rating image, so their
		// positions are offsets within the image. They are registered on the dialog scene to
		// receive touches.
		this.yesButton = new RateTouchArea(this, 200f, 310f,
				120f, 75f, this
						.getVertexBufferObjectManager());
		this.yesButton.setAlpha(0f);
		this.ratingDialog.registerTouchArea(this.yesButton);

		this.noButton = new ClosePanelTouchArea(this, 375f, 310f,
				250f, 75f, this
						.getVertexBufferObjectManager());
		this.noButton.setAlpha(0f);
		this.ratingDialog.registerTouchArea(this.noButton);

		this.ratingImage.attachChild(this.yesButton);
		this.ratingImage.attachChild(this.noButton);

		this.ratingDialog.attachChild(this.ratingImage);
		ratingDialog.sortChildren();
		ratingDialog.setBackgroundEnabled(false);
		
		// setChildScene takes modal draw, update and touch flags. Here the game scene keeps
		// drawing behind the transparent overlay, while its updates and touches are blocked.
		scene.setChildScene(this.ratingDialog, false, true,
				true);
	}

	/**
	 * Must follow showRatingDialog, since it uses the overlay that method built. It saves the
	 * rating timer as -400, unregisters and detaches the buttons and the image, and back removes
	 * the overlay from the game scene.
	 */
	final void hideRatingDialog() {

		GameConfig.ratingTimer = -400L;
		this.preferences.edit().putLong("ratingTimer", GameConfig.ratingTimer).commit();
		
		this.ratingDialog.unregisterTouchArea(this.yesButton);
		this.ratingDialog.unregisterTouchArea(this.noButton);

		this.ratingImage.detachChild(this.yesButton);
		this.ratingImage.detachChild(this.noButton);
		
		this.ratingDialog.detachChild(this.ratingImage);

		this.ratingDialog.back();
		this.hud.setVisible(true);
	} 
}
