/*
 * An Android drawing-and-ride game built on AndEngine and Box2D. The user draws lines, rectangles
 * and objects within the camera bounds, then starts a physics ride in which a rider sprite falls
 * from a start flag. The engine calls onCreateEngineOptions, onCreateEngine, onCreateResources and
 * onCreateScene in turn; the last builds the layers, walls, HUD buttons and physics world, then
 * reloads the last save. Touches go through onSceneTouchEvent, which acts by the current tool,
 * while startRide and stopRide swap the editing and riding button sets. Drawings persist as
 * gzipped comma-separated text via saveDrawing and loadDrawing, and undo relies on groupId tags
 * plus the undoStack string records.
 */
package com.talrora.lineride;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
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
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;

/**
 * Acts as its own listener for scene touches, scroll and pinch gestures and accelerometer data, so
 * every callback lands in this one activity and shares its fields.
 */
public class LineRiding extends SimpleBaseGameActivity
		implements IOnSceneTouchListener,
		IScrollDetectorListener,
		IPinchZoomDetectorListener,
		IAccelerationListener {

	/**
	 * True from startRide until stopRide, or until onPauseGame clears it; the touch handler checks
	 * it so that nothing can be drawn or erased during a ride.
	 */
	protected static boolean rideActive;
	/**
	 * AndEngine fixture values (density 1, elasticity 0.25, friction 0.5) used for the rider's
	 * circle body in startRide.
	 */
	static final FixtureDef riderFixtureDef = PhysicsFactory
			.createFixtureDef(1f, 0.25f, 0.5f);

	public static org.andengine.util.color.Color colorBlue = new org.andengine.util.color.Color(0.2f,
			0.70980392f, 0.89803922f);
	public static org.andengine.util.color.Color colorPurple = new org.andengine.util.color.Color(0.66666667f,
			0.4f, 0.8f);
	public static org.andengine.util.color.Color colorGreen = new org.andengine.util.color.Color(0.6f, 0.8f,
			0);
	public static org.andengine.util.color.Color colorOrange = new org.andengine.util.color.Color(1f,
			0.73333333f, 0.2f);
	public static org.andengine.util.color.Color colorRed = new org.andengine.util.color.Color(1f,
			0.26666666f, 0.26666666f);
	public static org.andengine.util.color.Color colorBlack = new org.andengine.util.color.Color(0f, 0f, 0f);

	/**
	 * Tag of the object being dragged, or -1 for none; while it is 0 or more, scene touches move
	 * that RiderSprite instead of drawing.
	 */
	protected static int selectedObjectTag = -1;

	long next200msUpdate;
	long nextAutosaveTime;
	long gameTime;
	long contactCooldownUntil;
	private SurfaceScrollDetector scrollDetector;
	private PinchZoomDetector pinchDetector;
	/**
	 * Zoom factor at the start of a pinch; the pinch's relative factor is multiplied onto it.
	 */
	private float baseZoom;
	/**
	 * Start flag position after clamping, so the whole flag stays inside the camera bounds while
	 * dragged.
	 */
	private float clampedX;
	private float clampedY;
	PhysicsWorld physicsWorld;

	Sprite rider;
	Sprite startFlag;
	Sprite tooltipSprite;
	Text hintText;
	/**
	 * Set when onPauseGame autosaves, cleared again by onResumeGame.
	 */
	private boolean savedOnPause;
	boolean rebuildSprites;
	/**
	 * Character index the rider sprite was last built from; onResumeGame compares it with
	 * GameConfig.character to rebuild the rider after a settings change.
	 */
	private int lastCharacterIndex;
	/**
	 * Raised when erasing, finishing a line or rectangle, or an undo changes the drawing.
	 */
	boolean dirty;

	private Font headerFont;
	private Font countFont;
	/**
	 * Scene point where the current stroke began; for the pencil it moves to the end of each new
	 * segment.
	 */
	private float dragStartX;
	private float dragStartY;

	private TextureRegion colorBorderRegion;
	Sprite colorBorderSprite;
	private Rectangle iconBar;
	private BitmapTextureAtlas actionsTextureHolder;
	private BitmapTextureAtlas paperTextureHolder;
	private TextureRegion actionsFlagRegionHolder;
	private TextureRegion paperRegionHolder;
	boolean zeroGravity;
	boolean stopRideRequested;
	Rectangle eraserArea;
	/**
	 * Snapshots of the three layers' children, taken by refreshLists; the eraser walks these, so
	 * they match the layers only as of the last refresh.
	 */
	private LinkedList lineList;
	private LinkedList rectList;
	private LinkedList riderList;
	int blackHoleCooldown;
	private Text lineCountText;
	boolean newDrawing;
	boolean singleRideTouched;
	Fixture touchedFixture;

	private Rectangle playButton;
	private Rectangle moveButton;
	private Rectangle eraserButton;
	private Rectangle rectangleButton;
	private Rectangle lineButton;
	private Rectangle pencilButton;
	private Rectangle undoButton;
	private Rectangle zoomInButton;
	private Rectangle zoomOutButton;
	private Rectangle followButton;
	private Rectangle gravityButton;
	private Rectangle backToFlagButton;
	private Rectangle stopButton;
	private Rectangle menuButton;
	private Rectangle objectsButton;
	private float buttonWidth;
	private float buttonHeight;
	private float narrowButtonWidth;
	private float narrowButtonHeight;
	private BitmapTextureAtlas colorBorderTexture;

	private SharedPreferences preferences;
	/**
	 * Scene drawing is ignored until this reaches 3.
	 */
	int startupTicks;
	/**
	 * Undo group counter: each finished line or rectangle, each pencil stroke and each eraser
	 * stroke takes the next number, and undo counts it back down.
	 */
	private int groupId;
	/**
	 * Preview shapes built without a physics world while the finger drags; they are replaced by a
	 * physics-backed copy on release.
	 */
	private DrawnLine activeLine;
	private StrokeItem activeRect;
	private float touchX;
	private float touchY;
	/**
	 * Set by a pinch or by a pencil leaving the bounds, and cleared on the next down event, so the
	 * rest of that gesture draws nothing.
	 */
	private boolean strokeBlocked;
	private boolean drawing;
	/**
	 * Set when a pinch begins mid-drawing, so the next touch outside the drawing branch removes
	 * the unfinished preview.
	 */
	private boolean pendingLineRemoval;
	/**
	 * Marks a pencil or eraser stroke that has not yet claimed a groupId; the first segment or
	 * erased item bumps groupId once, so the whole stroke undoes as one group.
	 */
	private boolean strokeStarted;
	boolean newDrawingAfterSave;
	boolean loadAfterSave;

	ZoomCamera camera;
	private HUD hud;
	Scene scene;
	/**
	 * Boundary walls along the camera bounds; they sit on the scene rather than lineLayer, so
	 * saving, counting, erasing and undo skip them.
	 */
	private DrawnLine leftWall;
	private DrawnLine rightWall;
	private DrawnLine topWall;
	private DrawnLine bottomWall;
	/**
	 * Attach order in onCreateScene sets draw order: riderLayer under lines, then rectangles, then
	 * objects.
	 */
	private Entity riderLayer;
	Entity lineLayer;
	Entity rectLayer;
	Entity riderSpriteLayer;
	long next100msUpdate;
	long next50msUpdate;

	final Handler handler = new RidingHandler(this);
	/**
	 * First field of every save; loadDrawing starts reading at index 1 and so skips it.
	 */
	private String header = "00000";
	boolean draggingStart = false;
	float[] pendingRiderPosition = new float[] { 1234.4323f, 0 };
	String pendingLoadName = null;
	String saveName = "";

	/**
	 * Seventeen icons loaded from button0.png to button16.png; the iconSprites slots do not line
	 * up with the region indices, for example iconSprites[5] shows region 12.
	 */
	private BitmapTextureAtlas[] iconTextures = new BitmapTextureAtlas[17];
	private TextureRegion[] iconRegions = new TextureRegion[17];
	Sprite[] iconSprites = new Sprite[17];
	/**
	 * One button per LineType, in the order normal, speed, singleride, bounce, decor.
	 */
	private Rectangle[] lineTypeButtons = new Rectangle[5];
	/**
	 * Used as the loop counter in onCreateScene, so it holds 5 after the buttons are built.
	 */
	int lineTypeIndex = 0;
	Tool tool = Tool.line;
	private BitmapTextureAtlas[] adiumTextures = new BitmapTextureAtlas[6];
	private BitmapTextureAtlas[] objectTextures = new BitmapTextureAtlas[2];
	private BitmapTextureAtlas[] objectIconTextures = new BitmapTextureAtlas[2];
	private TextureRegion[] adiumRegions = new TextureRegion[6];
	TextureRegion[] objectRegions = new TextureRegion[2];
	private TextureRegion[] objectIconRegions = new TextureRegion[2];
	boolean cameraFollows = true;
	LineType lineType = LineType.normal;
	private Random random = new Random();
	// Fixtures temporarily made sensors; restored when a ride starts or stops
	LinkedList sensorFixtures = new LinkedList();
	/**
	 * Records of erased lines and rectangles, pushed by the eraser and popped by undo; see the
	 * layout described where they are built.
	 */
	private LinkedList undoStack = new LinkedList();
	/**
	 * Cleared by pinch callbacks so that the pinch's own finger motion does not also pan;
	 * onScrollStarted turns it back on after ignoring that first offset.
	 */
	private boolean cameraScrollEnabled = true;
	/**
	 * One spawn icon per object type; built on first showIconBar and reused afterwards.
	 */
	private Sprite[] iconBarSprites = new Sprite[objectRegions.length];
	int iconBarIndex = 0;
	/**
	 * Tag for the next object; loadDrawing raises it above every loaded tag.
	 */
	int nextObjectTag = 0;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// An 800 by 480 view whose bounds, x from -3000 to 3000 and y from -1500 to 4500, also
		// delimit the drawable area and the walls.
		camera = new ZoomCamera(0, 0, 800, 480);
		camera.setBounds(-3000, -1500, 3000, 4500);
		camera.setBoundsEnabled(true);
		camera.setCenter(0, 0);

		return new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED,
				new FillResolutionPolicy(), camera);
	}

	@Override
	public Engine onCreateEngine(
			EngineOptions engineOptions) {
		// Caps engine updates at 200 per second, the same rate as the fixed physics step.
		return new LimitedFPSEngine(
				engineOptions, 200);
	}

	@Override
	public void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/icons/");
		// Each icon gets its own 64 by 64 atlas, filled from gfx/icons/buttonN.png and loaded to
		// the GPU.
		for (int iconIndex = 0; iconIndex < iconRegions.length; iconIndex++) {
			iconTextures[iconIndex] = new BitmapTextureAtlas(getTextureManager(), 64,
					64, TextureOptions.BILINEAR);
			iconRegions[iconIndex] = BitmapTextureAtlasTextureRegionFactory
					.createFromSource(iconTextures[iconIndex], new BlankBitmapSource(
							iconTextures[iconIndex].getWidth(),
							iconTextures[iconIndex].getHeight()), 0, 0);
			iconRegions[iconIndex] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(iconTextures[iconIndex], this, "button"
							+ iconIndex + ".png", 0, 0);
			iconTextures[iconIndex].load();
		}
		colorBorderTexture = new BitmapTextureAtlas(getTextureManager(),
				64, 64, TextureOptions.BILINEAR);
		colorBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(
				colorBorderTexture, new BlankBitmapSource(colorBorderTexture.getWidth(),
						colorBorderTexture.getHeight()), 0, 0);
		colorBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				colorBorderTexture, this, "colorborder.png", 0, 0);
		colorBorderTexture.load();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// One 32 by 32 rider image per character choice; GameConfig.character indexes this array.
		for (int adiumIndex = 0; adiumIndex < adiumRegions.length; adiumIndex++) {
			adiumTextures[adiumIndex] = new BitmapTextureAtlas(getTextureManager(),
					32, 32, TextureOptions.BILINEAR);
			adiumRegions[adiumIndex] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(adiumTextures[adiumIndex], this, "adium"
							+ adiumIndex + ".png", 0, 0);
			adiumTextures[adiumIndex].load();
		}

		actionsTextureHolder = new BitmapTextureAtlas(getTextureManager(),
				64, 64, TextureOptions.BILINEAR);
		actionsFlagRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromSource(
				actionsTextureHolder, new BlankBitmapSource(actionsTextureHolder.getWidth(),
						actionsTextureHolder.getHeight()), 0, 0);
		actionsFlagRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				actionsTextureHolder, this, "actionsflag1.png", 0, 0);
		actionsTextureHolder.load();

		// Object images in 128 by 128 atlases; the object type stored in saves indexes
		// objectRegions.
		for (int objectIndex = 0; objectIndex < objectRegions.length; objectIndex++) {
			objectTextures[objectIndex] = new BitmapTextureAtlas(getTextureManager(),
					128, 128, TextureOptions.BILINEAR);
			objectRegions[objectIndex] = BitmapTextureAtlasTextureRegionFactory
					.createFromSource(objectTextures[objectIndex], new BlankBitmapSource(objectTextures[objectIndex].getWidth(),
							objectTextures[objectIndex].getHeight()), 0, 0);
			objectRegions[objectIndex] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(objectTextures[objectIndex], this, "object"
							+ objectIndex + ".png", 0, 0);
			objectTextures[objectIndex].load();
		}

		for (int objectIconIndex = 0; objectIconIndex < objectIconRegions.length; objectIconIndex++) {
			objectIconTextures[objectIconIndex] = new BitmapTextureAtlas(
					getTextureManager(), 64, 64,
					TextureOptions.BILINEAR);
			objectIconRegions[objectIconIndex] = BitmapTextureAtlasTextureRegionFactory
					.createFromSource(objectIconTextures[objectIconIndex],
							new BlankBitmapSource(objectIconTextures[objectIconIndex].getWidth(),
									objectIconTextures[objectIconIndex].getHeight()), 0, 0);
			objectIconRegions[objectIconIndex] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(objectIconTextures[objectIconIndex], this,
							"objecticon" + objectIconIndex + ".png", 0, 0);
			objectIconTextures[objectIconIndex].load();
		}

		paperTextureHolder = new BitmapTextureAtlas(getTextureManager(),
				256, 256, TextureOptions.BILINEAR);
		paperRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromSource(paperTextureHolder,
				new BlankBitmapSource(paperTextureHolder.getWidth(),
						paperTextureHolder.getHeight()), 0, 0);
		paperRegionHolder = BitmapTextureAtlasTextureRegionFactory.createFromAsset(paperTextureHolder,
				this, "oldpaper.png", 0, 0);
		paperTextureHolder.load();

		// A 24-point white font for hints and a 16-point black font for the line counter.
		headerFont = FontFactory.create(
				getFontManager(), getTextureManager(), 256, 256,
				Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL), 24, true, Color.WHITE);
		headerFont.load();

		countFont = FontFactory.create(
				getFontManager(), getTextureManager(), 256, 256,
				Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL), 16, true, Color.BLACK);
		countFont.load();
	}

	@Override
	public Scene onCreateScene() {
		mEngine.registerUpdateHandler(new FPSLogger());

		// Preferences must load first, because the background colour and the rider image below
		// read GameConfig.
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		loadPreferences();
		lastCharacterIndex = GameConfig.character;

		scene = new Scene();
		scene.setBackground(new Background(
				GameConfig.red / 255f, GameConfig.green / 255f, GameConfig.blue / 255f));
		riderLayer = new Entity();
		scene.attachChild(riderLayer);
		lineLayer = new Entity();
		scene.attachChild(lineLayer);
		rectLayer = new Entity();
		scene.attachChild(rectLayer);
		riderSpriteLayer = new Entity();
		scene.attachChild(riderSpriteLayer);
		scene.setOnSceneTouchListener(this);

		hud = new HUD();
		camera.setHUD(hud);

		// AndEngine world stepping 200 times per second, at most one step per update, with gravity
		// pointing down the screen (positive y) at Earth's value, sleep allowed, and 8 velocity
		// and 3 position iterations.
		physicsWorld = new FixedStepPhysicsWorld(200, 1,
				new Vector2(0, SensorManager.GRAVITY_EARTH), true, 8, 3);

		// Four 2-wide walls trace the camera bounds in the physics world so riders cannot leave
		// the drawable area.
		leftWall = new DrawnLine(camera.getBoundsXMin(),
				camera.getBoundsYMin(), camera.getBoundsXMin(),
				camera.getBoundsYMax(), 2, getVertexBufferObjectManager(), physicsWorld, false, LineType.normal, groupId);
		leftWall.setColor(0, 0, 0);
		scene.attachChild(leftWall);

		topWall = new DrawnLine(camera.getBoundsXMin(),
				camera.getBoundsYMin(), camera.getBoundsXMax(),
				camera.getBoundsYMin(), 2 , getVertexBufferObjectManager(), physicsWorld, false, LineType.normal, groupId);
		topWall.setColor(0, 0, 0);
		scene.attachChild(topWall);

		rightWall = new DrawnLine(camera.getBoundsXMax(),
				camera.getBoundsYMin(), camera.getBoundsXMax(),
				camera.getBoundsYMax(), 2, getVertexBufferObjectManager(), physicsWorld, false, LineType.normal, groupId);
		rightWall.setColor(0, 0, 0);
		scene.attachChild(rightWall);

		bottomWall = new DrawnLine(camera.getBoundsXMin(),
				camera.getBoundsYMax(), camera.getBoundsXMax(),
				camera.getBoundsYMax(), 2, getVertexBufferObjectManager(), physicsWorld, false, LineType.normal, groupId);
		bottomWall.setColor(0, 0, 0);
		scene.attachChild(bottomWall);

		// Line counter in the HUD's bottom-left corner, with room for 25 characters of text.
		lineCountText = new Text(0, 0,
				countFont, "Line Count: 0",
				25, new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());
		lineCountText.setPosition(0, camera.getHeightRaw()
				- lineCountText.getHeight());
		lineCountText.setColor(0, 0, 0, 0.5f);
		lineCountText.setBlendFunction(770, 771);
		updateLineCount();
		hud.attachChild(lineCountText);

		physicsWorld.setContactListener(new PhysicsContactHandler(this));

		// Rider centred on the origin here; startRide moves it to the flag before each ride.
		rider = new Sprite(
				0 - adiumRegions[GameConfig.character].getWidth() / 2f,
				0 - adiumRegions[GameConfig.character].getHeight() / 2f,
				adiumRegions[GameConfig.character], getVertexBufferObjectManager());

		// Registered as a scene touch area so it gets touches before the scene's own listener.
		startFlag = new DraggableSprite(this, 0, 0,
				actionsFlagRegionHolder, getVertexBufferObjectManager());
		scene.registerTouchArea(startFlag);
		scene.attachChild(startFlag);

		// A 100-high strip across the bottom of the HUD holding the object spawn icons, hidden
		// until showIconBar.
		iconBar = new Rectangle(0,
				camera.getHeightRaw() - 100, camera.getWidthRaw(), 100, getVertexBufferObjectManager());
		iconBar.setColor(0, 0, 0, 0.2f);
		iconBar.setVisible(false);
		hud.attachChild(iconBar);

		// Hint background kept at alpha 0 until showLineHint shows it.
		tooltipSprite = new Sprite(
				0, 0, paperRegionHolder, getVertexBufferObjectManager());
		tooltipSprite.setBlendFunction(770, 771);
		tooltipSprite.setAlpha(0);
		hud.attachChild(tooltipSprite);

		// Button sizes come from the first icon region plus padding, so the whole layout scales
		// with that image.
		buttonWidth = iconRegions[0].getWidth() + 15;
		buttonHeight = iconRegions[0].getHeight() + 15;
		narrowButtonWidth = iconRegions[0].getWidth() + 10;
		narrowButtonHeight = iconRegions[0].getWidth() + 15;

		// The top editing row is laid out right to left, each button one narrowButtonWidth left of
		// the one before it.
		playButton = new PlayButton(this,
				camera.getWidthRaw() - buttonWidth, 0,
				buttonWidth, buttonHeight, getVertexBufferObjectManager());
		hud.registerTouchArea(playButton);
		dimButton(playButton);
		hud.attachChild(playButton);
		iconSprites[0] = new Sprite(
				5, 10, iconRegions[0], getVertexBufferObjectManager());
		playButton.attachChild(iconSprites[0]);

		moveButton = new MoveButton(this,
				playButton.getX() - narrowButtonWidth, 0,
				narrowButtonWidth, narrowButtonHeight, getVertexBufferObjectManager());
		hud.registerTouchArea(moveButton);
		dimButton(moveButton);
		hud.attachChild(moveButton);
		iconSprites[1] = new Sprite(
				5, 10, iconRegions[1], getVertexBufferObjectManager());
		moveButton.attachChild(iconSprites[1]);

		eraserButton = new EraserButton(this,
				moveButton.getX() - narrowButtonWidth, 0,
				narrowButtonWidth, narrowButtonHeight, getVertexBufferObjectManager());
		hud.registerTouchArea(eraserButton);
		dimButton(eraserButton);
		hud.attachChild(eraserButton);
		iconSprites[2] = new Sprite(
				5, 10, iconRegions[2], getVertexBufferObjectManager());
		eraserButton.attachChild(iconSprites[2]);

		rectangleButton = new RectangleButton(this,
				eraserButton.getX() - narrowButtonWidth, 0,
				narrowButtonWidth, narrowButtonHeight, getVertexBufferObjectManager());
		hud.registerTouchArea(rectangleButton);
		hud.attachChild(rectangleButton);
		iconSprites[14] = new Sprite(
				5, 10, iconRegions[14], getVertexBufferObjectManager());
		rectangleButton.attachChild(iconSprites[14]);

		lineButton = new LineButton(this,
				rectangleButton.getX() - narrowButtonWidth, 0,
				narrowButtonWidth, narrowButtonHeight, getVertexBufferObjectManager());
		hud.registerTouchArea(lineButton);
		hud.attachChild(lineButton);
		iconSprites[3] = new Sprite(
				5, 10, iconRegions[3], getVertexBufferObjectManager());
		lineButton.attachChild(iconSprites[3]);

		pencilButton = new PencilButton(this,
				lineButton.getX() - narrowButtonWidth, 0,
				narrowButtonWidth, narrowButtonHeight, getVertexBufferObjectManager());
		hud.registerTouchArea(pencilButton);
		dimButton(pencilButton);
		hud.attachChild(pencilButton);
		iconSprites[4] = new Sprite(
				5, 10, iconRegions[4], getVertexBufferObjectManager());
		pencilButton.attachChild(iconSprites[4]);

		undoButton = new ActionButton(this,
				pencilButton.getX() - narrowButtonWidth, 0,
				narrowButtonWidth, narrowButtonHeight, getVertexBufferObjectManager());
		hud.registerTouchArea(undoButton);
		dimButton(undoButton);
		hud.attachChild(undoButton);
		iconSprites[5] = new Sprite(
				5, 10, iconRegions[12], getVertexBufferObjectManager());
		undoButton.attachChild(iconSprites[5]);

		// Ride-mode buttons take the places of the editing buttons they replace (follow over play,
		// gravity over eraser, back-to-flag over rectangle, stop over line) and stay hidden and
		// unregistered until startRide calls showButton.
		followButton = new ModeToggleButton(this, playButton.getX(), 0,
				buttonWidth, buttonHeight, getVertexBufferObjectManager());
		followButton.setVisible(false);
		dimButton(followButton);
		hud.attachChild(followButton);
		iconSprites[6] = new Sprite(
				5, 10, iconRegions[7], getVertexBufferObjectManager());
		followButton.attachChild(iconSprites[6]);
		iconSprites[7] = new Sprite(
				5, 10, iconRegions[13], getVertexBufferObjectManager());
		iconSprites[7].setVisible(false);
		followButton.attachChild(iconSprites[7]);

		gravityButton = new GravityToggleButton(this, eraserButton.getX(), 0,
				narrowButtonWidth, narrowButtonHeight, getVertexBufferObjectManager());
		gravityButton.setVisible(false);
		dimButton(gravityButton);
		hud.attachChild(gravityButton);
		iconSprites[15] = new Sprite(
				5, 10, iconRegions[15], getVertexBufferObjectManager());
		gravityButton.attachChild(iconSprites[15]);
		iconSprites[16] = new Sprite(
				5, 10, iconRegions[16], getVertexBufferObjectManager());
		iconSprites[16].setVisible(false);
		gravityButton.attachChild(iconSprites[16]);

		backToFlagButton = new ClearSensorsButton(this, rectangleButton.getX(), 0,
				narrowButtonWidth, narrowButtonHeight, getVertexBufferObjectManager());
		backToFlagButton.setVisible(false);
		dimButton(backToFlagButton);
		hud.attachChild(backToFlagButton);
		iconSprites[8] = new Sprite(
				5, 10, iconRegions[8], getVertexBufferObjectManager());
		backToFlagButton.attachChild(iconSprites[8]);

		stopButton = new FlagButton(this, lineButton.getX(), 0,
				narrowButtonWidth, narrowButtonHeight, getVertexBufferObjectManager());
		stopButton.setVisible(false);
		dimButton(stopButton);
		hud.attachChild(stopButton);
		iconSprites[9] = new Sprite(
				5, 10, iconRegions[9], getVertexBufferObjectManager());
		stopButton.attachChild(iconSprites[9]);

		// Zoom buttons sit in the top-left corner, with zoom-out placed right of zoom-in.
		zoomInButton = new ZoomInButton(this, 0, 0,
				buttonWidth, buttonHeight, getVertexBufferObjectManager());
		hud.registerTouchArea(zoomInButton);
		dimButton(zoomInButton);
		hud.attachChild(zoomInButton);
		iconSprites[10] = new Sprite(
				10, 10, iconRegions[5], getVertexBufferObjectManager());
		zoomInButton.attachChild(iconSprites[10]);

		zoomOutButton = new ZoomOutButton(this,
				zoomInButton.getWidth(), 0, narrowButtonWidth,
				narrowButtonHeight, getVertexBufferObjectManager());
		hud.registerTouchArea(zoomOutButton);
		dimButton(zoomOutButton);
		hud.attachChild(zoomOutButton);
		iconSprites[11] = new Sprite(
				5, 10, iconRegions[6], getVertexBufferObjectManager());
		zoomOutButton.attachChild(iconSprites[11]);

		// Menu button in the bottom-right corner, with the objects button to its left.
		menuButton = new RestartButton(this,
				camera.getWidthRaw() - buttonWidth,
				camera.getHeightRaw() - buttonHeight,
				buttonWidth, buttonHeight, getVertexBufferObjectManager());
		hud.registerTouchArea(menuButton);
		dimButton(menuButton);
		hud.attachChild(menuButton);
		iconSprites[12] = new Sprite(
				5, 5, iconRegions[10], getVertexBufferObjectManager());
		menuButton.attachChild(iconSprites[12]);

		objectsButton = new TouchDragButton(this,
				menuButton.getX() - narrowButtonWidth,
				menuButton.getY(), narrowButtonWidth,
				narrowButtonHeight, getVertexBufferObjectManager());
		hud.registerTouchArea(objectsButton);
		dimButton(objectsButton);
		hud.attachChild(objectsButton);
		iconSprites[13] = new Sprite(
				5, 5, iconRegions[11], getVertexBufferObjectManager());
		objectsButton.attachChild(iconSprites[13]);

		final LineType[] lineTypes = new LineType[] { LineType.normal,
				LineType.speed, LineType.singleride, LineType.bounce, LineType.decor };
		// lineTypeIndex is the field, so it is left at 5 after this loop.
		for (lineTypeIndex = 0; lineTypeIndex < 5; lineTypeIndex++) {
			// A column of 32-square buttons at the right edge, 42 apart from y 100; each one gets
			// the full lineTypes array.
			lineTypeButtons[lineTypeIndex] = new ToolSelectButton(this,
					camera.getWidthRaw() - 42,
					100 + lineTypeIndex * 42, 32, 32, getVertexBufferObjectManager(), lineTypes);
			hud.registerTouchArea(lineTypeButtons[lineTypeIndex]);
			hud.attachChild(lineTypeButtons[lineTypeIndex]);
		}
		// The colours follow the lineTypes order, so the button at index 1 is the speed button.
		lineTypeButtons[0].setColor(colorBlack);
		lineTypeButtons[0].setAlpha(0.5f);
		lineTypeButtons[1].setColor(colorOrange);
		lineTypeButtons[1].setAlpha(0.5f);
		lineTypeButtons[2].setColor(colorBlue);
		lineTypeButtons[2].setAlpha(0.5f);
		lineTypeButtons[3].setColor(colorPurple);
		lineTypeButtons[3].setAlpha(0.5f);
		lineTypeButtons[4].setColor(colorGreen);
		lineTypeButtons[4].setAlpha(0.5f);

		// Border drawn over the first button marks normal, the starting line type.
		colorBorderSprite = new Sprite(
				lineTypeButtons[0].getX(),
				lineTypeButtons[0].getY(),
				colorBorderRegion, getVertexBufferObjectManager());
		hud.attachChild(colorBorderSprite);

		if (GameConfig.showHints) {
			showLineHint(lineTypeButtons[0].getX() - tooltipSprite.getWidth(),
					lineTypeButtons[0].getY(), LineType.normal);
		}

		// With binding on, a HUD button that got the down event keeps getting the moves even after
		// the finger leaves it.
		hud.setTouchAreaBindingOnActionDownEnabled(true);
		hud.setTouchAreaBindingOnActionMoveEnabled(true);

		// 50 by 50 eraser box centred on the origin; eraser moves re-centre it under the finger.
		eraserArea = new Rectangle(-25, -25, 50, 50, getVertexBufferObjectManager());
		eraserArea.setColor(1, 0, 0, 0.2f);
		eraserArea.setVisible(false);
		scene.attachChild(eraserArea);

		// First autosave is due 30 seconds after the scene is built.
		nextAutosaveTime = SystemClock.elapsedRealtime() + 30000;
		scene.registerUpdateHandler(new GameTickHandler(this));
		scene.registerUpdateHandler(physicsWorld);
		// Starts disabled because scrolling is only wanted for the move tool.
		scrollDetector = new SurfaceScrollDetector(this);
		scrollDetector.setEnabled(false);
		pinchDetector = new PinchZoomDetector(this);

		File autosaveLoc = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/lineride/saves/" + "autosave" + ".lne");
		File saveLoc = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/lineride/saves/" + saveName + ".lne");

		// Reopens the save named in preferences if its file exists, else the autosave; with
		// autosave off nothing is loaded.
		if (GameConfig.autoSave){
			if (!saveName.equals("") && saveLoc.exists())
				loadDrawing(saveName);
			else if (autosaveLoc.exists())
				loadDrawing("autosave");
		}
		
		// Called only now because setTool needs scrollDetector and eraserArea to exist.
		setTool(Tool.line);
		return scene;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) {
		try {
			// The pinch detector sees every event first so isZooming is current before anything is
			// drawn.
			pinchDetector.onTouchEvent(pSceneTouchEvent);
			// Drawing needs no pinch, no flag drag, no selected object and at least three startup
			// ticks; otherwise the flag-drag and object-drag branches below handle the event.
			if (!pinchDetector.isZooming() && !draggingStart && startupTicks >= 3
					&& selectedObjectTag < 0) {
				touchX = pSceneTouchEvent.getX();
				touchY = pSceneTouchEvent.getY();
				if (pSceneTouchEvent.isActionDown()) {
					dragStartX = touchX;
					dragStartY = touchY;
					strokeBlocked = false;

					// A line starts only inside the bounds, as a 1-unit preview with no physics
					// world and tag -1.
					if (tool == Tool.line && !rideActive
							&& touchX >= camera.getBoundsXMin()
							&& touchX <= camera.getBoundsXMax()
							&& touchY >= camera.getBoundsYMin()
							&& touchY <= camera.getBoundsYMax()) {
						activeLine = new DrawnLine(dragStartX, dragStartY,
								dragStartX + 1, dragStartY + 1, 3, getVertexBufferObjectManager(),
								null, true, lineType, -1);
						lineLayer.attachChild(activeLine);
						drawing = true;
					} else if (tool == Tool.rectangle && !rideActive
							&& touchX >= camera.getBoundsXMin()
							&& touchX <= camera.getBoundsXMax()
							&& touchY >= camera.getBoundsYMin()
							&& touchY <= camera.getBoundsYMax()) {
						activeRect = new StrokeItem(dragStartX, dragStartY,
								1, 1, getVertexBufferObjectManager(),
								null, true, lineType, -1);
						rectLayer.attachChild(activeRect);
						drawing = true;
					} else if (tool == Tool.pencil || tool == Tool.eraser) {
						strokeStarted = true;
					}

					// Any down in the drawing branch closes the object icon bar.
					hideIconBar();
				} else if (pSceneTouchEvent.isActionMove() && tool == Tool.eraser && !rideActive
						&& !strokeBlocked) {
					// Centres the eraser box on the finger before the collision tests.
					eraserArea.setPosition(
							touchX - eraserArea.getWidth() / 2,
							touchY - eraserArea.getHeight() / 2);
					boolean erased = false;
					// After a removal, i-- keeps the index on the item that slid into the freed
					// slot: removing index 2 of 5 rechecks the new index 2.
					for (int i = 0; i < lineList.size(); i++) {
						DrawnLine line = (DrawnLine) lineList.get(i);
						if (eraserArea.collidesWith(line)) {
							if (strokeStarted) {
								// Bumped only for the first item a stroke erases, so every record
								// of that stroke carries the same group.
								groupId++;
								strokeStarted = false;
							}

							// Undo record layout: kind ("line"/"rect"), LineType name, four
							// coordinates, groupId, getTag(), then a trailing comma. undo() reads
							// fields 1 to 7 by position, so the order here must match it.
							undoStack.add("line,"
									+ line.getLineType().name()
									+ "," + line.getX1() + ","
									+ line.getY1() + ","
									+ line.getX2() + ","
									+ line.getY2() + ","
									+ groupId + ","
									+ line.getTag() + ",");

							// The body goes before the shape is detached, and destroyBody skips
							// items that have none.
							destroyBody(line.getBody());
							lineLayer.detachChild(line);
							lineList.remove(i);
							i--;
							erased = true;
						}
					}
					for (int j = 0; j < rectList.size(); j++) {
						StrokeItem rect = (StrokeItem) rectList.get(j);
						if (eraserArea.collidesWith(rect)) {
							if (strokeStarted) {
								groupId++;
								strokeStarted = false;
							}

							undoStack.add("rect,"
									+ rect.getLineType().name()
									+ "," + rect.getX() + ","
									+ rect.getY() + ","
									+ rect.getWidth() + ","
									+ rect.getHeight() + ","
									+ groupId + ","
									+ rect.getTag() + ",");

							destroyBody(rect.getBody());
							rectLayer.detachChild(rect);
							rectList.remove(j);
							j--;
							erased = true;
						}
					}

					// Erasing an object of type 0 also removes its partner, found in
					// riderSpriteLayer by the tag equal to its getNumber().
					for (int k = 0; k < riderList.size(); k++) {
						RiderSprite rider = (RiderSprite) riderList.get(k);
						if (eraserArea.collidesWith(rider.getShape())) {
							if (rider.getType() == 0) {
								RiderSprite child = (RiderSprite) riderSpriteLayer.getChildByTag(rider.getNumber());
								destroyBody(child.getBody());
								scene.unregisterTouchArea(child);
								riderSpriteLayer.detachChild(child);
								riderList.remove(child);
							}
							destroyBody(rider.getBody());
							scene.unregisterTouchArea(rider);
							riderSpriteLayer.detachChild(rider);
							riderList.remove(rider);
							k--;
							erased = true;
						}
					}

					// Marked only when something was actually erased, not on every move.
					if (erased)
						dirty = true;
				} else if (pSceneTouchEvent.isActionMove() && tool == Tool.pencil && !rideActive && !strokeBlocked) {
					// A pencil segment is added only after the finger moves 15 units divided by
					// camera.getZoomFactor() from the last point. With getZoomFactor() at 0.5 the step is 30 scene units.
					if (touchX >= dragStartX + 15/camera.getZoomFactor()
							|| touchX <= dragStartX - 15/camera.getZoomFactor()
							|| touchY >= dragStartY + 15/camera.getZoomFactor()
							|| touchY <= dragStartY - 15/camera.getZoomFactor()) {
						// A segment is added only if its end lies inside the bounds.
						if (touchX >= camera.getBoundsXMin()
								&& touchX <= camera.getBoundsXMax()
								&& touchY >= camera.getBoundsYMin()
								&& touchY <= camera.getBoundsYMax()) {
							if (strokeStarted) {
								groupId++;
								strokeStarted = false;
							}

							// Each segment joins the last point to the finger, gets a physics body
							// and the stroke's groupId, and the next segment then starts from its
							// end.
							DrawnLine pencilLine = new DrawnLine(dragStartX, dragStartY,
									touchX, touchY, 3, getVertexBufferObjectManager(),
									physicsWorld, false, lineType, groupId);
							lineLayer.attachChild(pencilLine);

							dragStartX = touchX;
							dragStartY = touchY;
						} else {
							// Leaving the four camera limits stops this stroke, as strokeBlocked is
							// set until the next down event.
							strokeBlocked = true;
						}
					}
				} else if (pSceneTouchEvent.isActionMove() && tool == Tool.line && !rideActive && drawing && !strokeBlocked) {
					// The preview follows the finger; inside the bounds it takes its type's look,
					// outside it is marked out of bounds.
					if (touchX >= camera.getBoundsXMin()
							&& touchX <= camera.getBoundsXMax()
							&& touchY >= camera.getBoundsYMin()
							&& touchY <= camera.getBoundsYMax()) {
						activeLine.applyTypeProperties();
					} else {
						activeLine.markOutOfBounds();
					}

					activeLine.setPosition(dragStartX, dragStartY,
							touchX, touchY);
				} else if (pSceneTouchEvent.isActionUp() && tool == Tool.line && !rideActive && drawing && !strokeBlocked) {
					// Only when activeLine.getAlpha() is below 1 is a lasting line with a physics body
					// and a new groupId added. The preview line is removed in every case.
					if (activeLine.getAlpha() < 1) {
						groupId++;
						DrawnLine shortLine = new DrawnLine(activeLine.getX1(), activeLine.getY1(),
								activeLine.getX2(), activeLine.getY2(), 3, getVertexBufferObjectManager(),
								physicsWorld, false, lineType, groupId);
						lineLayer.attachChild(shortLine);
					}

					// The preview is detached whether or not a lasting line was made.
					lineLayer.detachChild(activeLine);
					drawing = false;
					dirty = true;
				} else if (pSceneTouchEvent.isActionMove() && tool == Tool.rectangle && !rideActive && drawing && !strokeBlocked) {
					// Width and height are finger minus start, so dragging up or left gives
					// negative sizes.
					if (touchX >= camera.getBoundsXMin()
							&& touchX <= camera.getBoundsXMax()
							&& touchY >= camera.getBoundsYMin()
							&& touchY <= camera.getBoundsYMax()) {
						activeRect.applyTypeProperties();
					} else {
						activeRect.markOutOfBounds();
					}

					activeRect.setSize(touchX - dragStartX, touchY - dragStartY);
				} else if (pSceneTouchEvent.isActionUp() && tool == Tool.rectangle && !rideActive && drawing && !strokeBlocked) {
					// Same rule as lines: only a rectangle whose preview alpha is below 1 becomes
					// a lasting, physics-backed one with a new groupId.
					if (activeRect.getAlpha() < 1) {
						groupId++;
						StrokeItem shortRect = new StrokeItem(activeRect.getX(), activeRect.getY(),
								activeRect.getWidth(), activeRect.getHeight(), getVertexBufferObjectManager(),
								physicsWorld, false, lineType, groupId);
						rectLayer.attachChild(shortRect);
					}

					rectLayer.detachChild(activeRect);
					drawing = false;
					dirty = true;
				}
				// Fed every drawing-branch event, but it only pans while enabled, which setTool
				// allows only for the move tool.
				scrollDetector.onTouchEvent(pSceneTouchEvent);
			} else if (pendingLineRemoval) {
				// Either preview may never have been made (still null).
				if (activeLine != null && activeLine.hasParent())
					lineLayer.detachChild(activeLine);
				if (activeRect != null && activeRect.hasParent())
					rectLayer.detachChild(activeRect);
				// Resetting drawing stops the pending up event from turning the preview into a
				// lasting item.
				drawing = false;
				pendingLineRemoval = false;
			} else if (pSceneTouchEvent.isActionMove() && draggingStart) {
				// Centres the flag on the finger, then pulls it back inside the bounds; with the
				// finger at x -3010 and flag width w, -3010 - w/2 is below -3000, so x becomes
				// -3000.
				clampedX = pSceneTouchEvent.getX() - startFlag.getWidth() / 2;
				clampedY = pSceneTouchEvent.getY() - startFlag.getHeight() / 2;
				if (clampedX < camera.getBoundsXMin())
					clampedX = camera.getBoundsXMin();
				else if (clampedX + startFlag.getWidth() > camera.getBoundsXMax())
					clampedX = camera.getBoundsXMax() - startFlag.getWidth();

				if (clampedY < camera.getBoundsYMin())
					clampedY = camera.getBoundsYMin();
				else if (clampedY + startFlag.getHeight() > camera.getBoundsYMax())
					clampedY = camera.getBoundsYMax() - startFlag.getHeight();

				startFlag.setPosition(clampedX, clampedY);
			} else if (pSceneTouchEvent.isActionUp() && draggingStart) {
				// Returns the flag to normal scale when the drag ends.
				startFlag.setScale(1);
				draggingStart = false;
			} else if (pSceneTouchEvent.isActionMove() && selectedObjectTag >= 0) {
				((RiderSprite) riderSpriteLayer.getChildByTag(selectedObjectTag)).moveWithinBounds(
						pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			} else if (pSceneTouchEvent.isActionUp() && selectedObjectTag >= 0) {
				((RiderSprite) riderSpriteLayer.getChildByTag(selectedObjectTag)).release();
			}
		} catch (Exception e) {
			// Errors are printed and dropped, and true is returned in every case, so each event
			// counts as handled.
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public void onAccelerationChanged(AccelerationData event) {
		// Accelerometer x and y become world gravity directly; the pooled vector avoids an
		// allocation per sensor event.
		Vector2 vector = Vector2Pool.obtain(event.getX(),
				event.getY());
		physicsWorld.setGravity(vector);
		Vector2Pool.recycle(vector);
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData event) {

	}

	@Override
	public void onScrollStarted(ScrollDetector detector, int pointerId,
			float distanceX, float distanceY) {
		// Offsets are divided by the zoom factor so panning tracks the finger in scene units: at
		// zoom 0.5 a 10-pixel drag moves 20 units; the minus sign moves the view with the finger.
		float scrollFactor = camera.getZoomFactor();
		if (cameraScrollEnabled) {
			camera.offsetCenter(-distanceX / scrollFactor, -distanceY / scrollFactor);
		}
		// Re-enables panning after a pinch turned it off, so only the start offset of the first
		// scroll after a pinch is ignored.
		cameraScrollEnabled = true;
	}

	@Override
	public void onScroll(ScrollDetector detector, int pointerId,
			float distanceX, float distanceY) {
		float scrollFactor = camera.getZoomFactor();
		if (cameraScrollEnabled) {
			camera.offsetCenter(-distanceX / scrollFactor, -distanceY / scrollFactor);
		}
	}

	@Override
	public void onScrollFinished(ScrollDetector detector, int pointerId,
			float distanceX, float distanceY) {
		float scrollFactor = camera.getZoomFactor();
		if (cameraScrollEnabled) {
			camera.offsetCenter(-distanceX / scrollFactor, -distanceY / scrollFactor);
		}
	}

	@Override
	public void onPinchZoomStarted(PinchZoomDetector detector,
			TouchEvent touchEvent) {
		// Captures the starting zoom and blocks drawing and panning for the whole pinch.
		baseZoom = camera.getZoomFactor();
		strokeBlocked = true;
		cameraScrollEnabled = false;
	}

	@Override
	public void onPinchZoom(PinchZoomDetector detector,
			TouchEvent touchEvent,
			float zoomFactor) {
		// Limits zoom to between 0.075 and 2: a base of 1.5 pinched by 2 gives 3, which is cut to
		// 2.
		float pinchZoom = baseZoom * zoomFactor;
		if (pinchZoom < 0.075f)
			pinchZoom = 0.075f;
		else if (pinchZoom > 2)
			pinchZoom = 2;
		camera.setZoomFactor(pinchZoom);

		strokeBlocked = true;
		cameraScrollEnabled = false;
		// A line or rectangle preview started before the pinch is flagged for removal by the next
		// touch event.
		if (drawing)
			pendingLineRemoval = true;
	}

	@Override
	public void onPinchZoomFinished(PinchZoomDetector detector,
			TouchEvent touchEvent,
			float zoomFactor) {
		// Same clamp as onPinchZoom, so the final zoom also stays within 0.075 to 2.
		float pinchZoom = baseZoom * zoomFactor;
		if (pinchZoom < 0.075f)
			pinchZoom = 0.075f;
		else if (pinchZoom > 2)
			pinchZoom = 2;
		camera.setZoomFactor(pinchZoom);
		strokeBlocked = true;
		cameraScrollEnabled = false;
	}

	void showLineHint(float x, float y, LineType type) {
		// Drops the previous hint text so only one stays attached to the tooltip.
		if (hintText != null)
			tooltipSprite.detachChild(hintText);

		// The tooltip is never placed lower than lineTypeButtons[3].
		if (y > lineTypeButtons[3].getY())
			tooltipSprite.setPosition(x, lineTypeButtons[3].getY());
		else
			tooltipSprite.setPosition(x, y);

		// Types without a listed text get an empty hint.
		String hintTextStr = "";
		if (type == LineType.normal)
			hintTextStr = "Normal Lines\n\nNormal physics\nmay apply";
		else if (type == LineType.speed)
			hintTextStr = "Speed Lines\n\nGreat for\na boost!";
		else if (type == LineType.singleride)
			hintTextStr = "Single Ride Lines\n\nRide 'em once then\npass through 'em";
		else if (type == LineType.bounce)
			hintTextStr = "Super Bouncy Lines\n\nKinda like a\ntrampoline!";
		else if (type == LineType.decor)
			hintTextStr = "Decoration Lines\n\nFor making it\nlook good";

		hintText = new Text(0, 0,
				headerFont, hintTextStr,
				new TextOptions(HorizontalAlign.CENTER), getVertexBufferObjectManager());
		// Centres the text inside the tooltip image.
		hintText.setPosition((tooltipSprite.getWidth() - hintText.getWidth()) / 2,
				(tooltipSprite.getHeight() - hintText.getHeight()) / 2);
		hintText.setColor(0, 0, 0);
		hintText.setBlendFunction(770, 771);

		tooltipSprite.attachChild(hintText);
		tooltipSprite.setAlpha(1);
		hintText.setAlpha(1);
	}

	final void showOptionsMenu() {
		String[] items = new String[] { "New Drawing", "Save", "Save as", "Load",
				"Settings", "Full Version" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options Menu");
		// The handler gets the item labels so it can tell which option was picked.
		builder.setItems(items, new MenuClickHandler(this, items));

		builder.create().show();
	}

	final void newDrawingSetup() {
		// Resets the flag, camera and save name only; clearing the drawn items is left to the
		// caller.
		newDrawing = true;
		startFlag.setPosition(0, 0);
		camera.setCenter(startFlag.getX() + startFlag.getWidth() / 2, startFlag.getY()
				+ startFlag.getHeight() / 2);
		saveName = "";
	}

	final void promptSaveName() {
		final EditText text = new EditText(this);
		// The input filter limits what can be typed as a save name.
		text.setFilters(new InputFilter[] { new AlphanumericFilter(this) });
		new AlertDialog.Builder(this)
				.setTitle("Name your Drawing")
				.setView(text)
				.setPositiveButton("Save", new SaveClickListener(this, text))
				.setNegativeButton("Cancel", new NoOpClickListener(this)).show();
	}

	final void showLoadDialog() {
		File searchDir = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/lineride/saves");
		// list() returns null when the folder is missing.
		String[] listed = searchDir.list();
		// The saves folder may not exist yet
		final String[] fileNames = listed != null ? listed : new String[0];
		// Strips the extension so the names shown match what loadDrawing expects.
		for (int i = 0; i < fileNames.length; i++)
			fileNames[i] = fileNames[i].replace(".lne", "");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Saved Drawings");
		builder.setItems(fileNames, new ChoiceClickListener(this, fileNames));

		builder.create().show();
	}

	// Format: header, lines | rects | objects | start flag position
	void saveDrawing(boolean showMsg) {
		// Creates the saves folder on first use.
		File saveLoc = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/lineride/saves");
		if (!saveLoc.exists())
			saveLoc.mkdirs();

		// An unnamed drawing is written to autosave.lne.
		String fileName = saveName;
		if (saveName.equals(""))
			fileName = "autosave";

		File file = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/lineride/saves/" + fileName + ".lne");
		try (FileOutputStream out = new FileOutputStream(file);
				GZIPOutputStream gout = new GZIPOutputStream(
						new BufferedOutputStream(out))) {
			file.createNewFile();

			// Written as header, then TYPE,x1,y1,x2,y2 per line, a pipe, TYPE,x,y,w,h per
			// rectangle, a pipe, x,y,type,tag,number per object, a pipe and the flag's x,y, all
			// comma-separated.
			StringBuilder output = new StringBuilder();
			output.append(header + ",");
			for (int i = 0; i < lineLayer.getChildCount(); i++) {
				DrawnLine line = (DrawnLine) lineLayer.getChildByIndex(i);
				output.append(line.getLineType().name()
						+ "," + line.getX1() + ","
						+ line.getY1() + "," + line.getX2() + "," + line
						.getY2() + ",");
			}
			output.append("|,");
			for (int i = 0; i < rectLayer.getChildCount(); i++) {
				StrokeItem rect = (StrokeItem) rectLayer.getChildByIndex(i);
				output.append(rect.getLineType().name()
						+ "," + rect.getX() + ","
						+ rect.getY() + "," + rect.getWidth()
						+ "," + rect.getHeight() + ",");
			}
			output.append("|,");
			for (int i = 0; i < riderSpriteLayer.getChildCount(); i++) {
				RiderSprite rider = (RiderSprite) riderSpriteLayer.getChildByIndex(i);
				output.append(rider.getX() + "," + rider.getY() + ","
						+ rider.getType() + "," + rider.getTag() + "," + rider.getNumber() + ",");
			}
			// The flag position is rounded to one decimal: 12.34 becomes 12.3.
			output.append("|,"
					+ Math.round((startFlag.getX()) * 10) / 10f
					+ "," + Math.round((startFlag.getY()) * 10) / 10f);
			gout.write(output.toString().getBytes());
			gout.close();
			out.close();

			// Only a named save with showMsg set shows a toast, so autosaves stay silent.
			if (!fileName.equals("autosave") && showMsg)
				Toast.makeText(getApplicationContext(),
								"Save Successful.",
								Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (!fileName.equals("autosave") && showMsg)
				Toast.makeText(getApplicationContext(),
								"Save was Unsuccessful.",
								Toast.LENGTH_SHORT).show();
		}
	}

	void loadDrawing(String fileName) {
		File file = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/lineride/saves/" + fileName + ".lne");
		try (FileInputStream in = new FileInputStream(file);
				GZIPInputStream gin = new GZIPInputStream(
						new BufferedInputStream(in))) {
			// Decompresses the gzip stream and reads it as text in the platform charset.
			InputStreamReader isr = new InputStreamReader(gin);
			BufferedReader br = new BufferedReader(isr);
			String fileText = "";
			String currentLine = "";
			while ((currentLine = br.readLine()) != null) {
				// Lines are joined with no separator, since the format itself has no line breaks.
				fileText += currentLine;
			}
			String[] data = fileText.split(",");

			// Index 0 holds the header, so reading starts at 1.
			int i = 1;
			// Each line takes five fields: the LineType name then four coordinates; the loop stops
			// at a "|" or when fewer than six fields remain.
			while (i + 5 < data.length && !data[i].equals("|")) {
				DrawnLine line = new DrawnLine(parseNumber(data[i + 1], true),
						parseNumber(data[i + 2], true),
						parseNumber(data[i + 3], true), parseNumber(data[i + 4],
								true), 3,
						getVertexBufferObjectManager(), physicsWorld, false, LineType
						.valueOf(data[i]), -1);
				lineLayer.attachChild(line);
				i += 5;
			}
			// Steps over the "|" that closes the previous section.
			i++;
			while (i + 5 < data.length && !data[i].equals("|")) {
				StrokeItem rect = new StrokeItem(parseNumber(data[i + 1], true),
						parseNumber(data[i + 2], true),
						parseNumber(data[i + 3], true), parseNumber(data[i + 4],
						true), getVertexBufferObjectManager(),
						physicsWorld, false, LineType.valueOf(data[i]), -1);
				rectLayer.attachChild(rect);
				i += 5;
			}
			i++;
			while (i + 5 < data.length && !data[i].equals("|")) {
				// Object fields are x, y, type, tag and number; the type picks the image in
				// objectRegions and is also passed to the sprite.
				RiderSprite rider = new ZoomableSprite(this, parseNumber(data[i], true),
						parseNumber(data[i + 1], true),
						objectRegions[(int) parseNumber(data[i + 2], false)], getVertexBufferObjectManager(),
						physicsWorld, (int) parseNumber(data[i + 2], false), camera, (int) parseNumber(data[i + 3], false), (int) parseNumber(data[i + 4], false), false);
				scene.registerTouchArea(rider);
				riderSpriteLayer.attachChild(rider);
				// Moves the counter past a loaded getTag(), so the next object gets a number that no
				// loaded object has.
				nextObjectTag = (rider.getTag() >= nextObjectTag) ? rider.getTag() + 1 : nextObjectTag;
				i += 5;
			}
			i++;

			// A complete save has exactly the flag's two fields after the last "|": with 12 fields
			// and i at 10, i + 1 equals 11, the last index.
			if (i + 1 == data.length - 1) {
				startFlag.setPosition(parseNumber(data[i], true), parseNumber(
						data[i + 1], true));
				camera.setCenter(
						startFlag.getX() + startFlag.getWidth() / 2, startFlag.getY()
								+ startFlag.getHeight() / 2);
				// The name is kept only when the flag was read, so later saves go back to this
				// file.
				saveName = fileName;
			} else {
				newDrawingSetup();
			}

			gin.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A save that can't be read starts a new drawing, as one without a flag does, so
			// neither a half of it nor the last drawing's name is kept and saved over later.
			newDrawingSetup();
		}
	}

	// Keeps only digits, a leading minus and, for floats, dots
	private float parseNumber(String toParse, boolean forFloat) {
		String numString = "";
		for (int i = 0; i < toParse.length(); i++) {
			if ((toParse.charAt(i) >= '0' && toParse.charAt(i) <= '9')
					|| toParse.charAt(i) == '-' && i == 0)
				numString += toParse.charAt(i);
			else if (forFloat && toParse.charAt(i) == '.')
				numString += toParse.charAt(i);
		}

		float parsed = 0;
		if (!numString.equals(""))
			parsed = Float.valueOf(numString);
		return parsed;
	}

	@Override
	public void onResumeGame() {
		try {
			super.onResumeGame();
			loadPreferences();

			// A non-null rider means the scene exists; the rider is rebuilt only when the chosen
			// character changed during the pause.
			if (rider != null && GameConfig.character != lastCharacterIndex) {
				rider = new Sprite(
						0 - adiumRegions[GameConfig.character].getWidth() / 2f,
						0 - adiumRegions[GameConfig.character].getHeight() / 2f,
						adiumRegions[GameConfig.character], getVertexBufferObjectManager());
				lastCharacterIndex = GameConfig.character;
			}

			// Applies a background colour that may have been changed in settings.
			if (scene != null) {
				scene.setBackground(new Background(
						GameConfig.red / 255f, GameConfig.green / 255f, GameConfig.blue / 255f));
			}

			savedOnPause = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPauseGame() {
		// Stores the current save name so loadPreferences brings it back and onCreateScene reopens
		// that file.
		preferences.edit()
			.putString("saveLocation", saveName).commit();
		// Writes ratingTimer back so its value survives the pause.
		preferences.edit().putLong("ratingTimer", GameConfig.ratingTimer).commit();
		// Autosave on pause writes without a toast.
		if (GameConfig.autoSave) {
			saveDrawing(false);
			savedOnPause = true;
		}

		// A pause during a ride ends it and asks for the ride to stop.
		if (rideActive) {
			stopRideRequested = true;
			rideActive = false;
		}

		super.onPauseGame();
	}

	@Override
	public void onBackPressed() {
		// Back during a ride asks for the ride to stop rather than leaving the activity.
		if (rideActive) {
			// Otherwise Back first closes an open icon bar, and only then leaves the activity.
			stopRideRequested = true;
		} else if (iconBar != null && iconBar.isVisible()) {
			hideIconBar();
		} else {
			super.onBackPressed();
		}
	}

	private void loadPreferences() {
		GameConfig.blackLines = preferences.getBoolean("blackLines", true);
		GameConfig.autoSave = preferences.getBoolean("autoSave", true);
		saveName = preferences.getString("saveLocation", "");
		System.out.println("Current Save: " + saveName);
		// The character choice is stored as a string and parsed to an index here.
		GameConfig.character = Integer.valueOf(preferences
				.getString("changeCharacters", "0"));
		GameConfig.characterPlacement = preferences.getBoolean("characterPlacement", true);
		GameConfig.red = preferences.getInt("red", 255);
		GameConfig.green = preferences.getInt("green", 255);
		GameConfig.blue = preferences.getInt("blue", 255);
		GameConfig.versionCode = preferences.getInt("versionCode", 1);
		GameConfig.showHints = preferences.getBoolean("showHints", true);

		GameConfig.ratingTimer = preferences.getLong("ratingTimer", 0);

		try {
			// Saves are upgraded when the stored version is older than the installed app's
			// versionCode.
			if (GameConfig.versionCode < getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
				upgradeSaves();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void upgradeSaves() {
		System.out.println("Updating Version, currently at version: "
				+ GameConfig.versionCode);
		boolean success = false;
		// Only versions below 6 need conversion; for later versions success stays false and the
		// stored version is left as it is.
		if (GameConfig.versionCode < 6) {
			success = upgradeSaveFiles();
		}

		// The new version is stored only after a successful upgrade, so a failed upgrade runs
		// again on the next launch.
		if (success) {
			try {
				preferences.edit().putInt("versionCode",
						getPackageManager().getPackageInfo(getPackageName(), 0).versionCode).commit();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean upgradeSaveFiles() {
		File[] saveFiles = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/lineride/saves").listFiles();
		boolean success = true;
		// The saves folder may not exist yet
		if (saveFiles == null)
			return success;
		for (File save : saveFiles) {
			try (FileInputStream in = new FileInputStream(save)) {
				// Old saves are read as raw bytes, not through gzip.
				byte[] bytesArray = new byte[in.available()];
				new DataInputStream(in).readFully(bytesArray);

				String[] data = new String(bytesArray).split(",");
				// Only files whose first field contains "Please" or "Line" are treated as the old
				// format; the rest are left as they are.
				if (data[0].contains("Please") || data[0].contains("Line")) {
					StringBuilder output = new StringBuilder();
					output.append(header + ",");
					int i = 1;
					while (i + 5 <= data.length && !data[i].equals("|")) {
						// Old saves stored line types as numbers; they are written back as
						// LineType names.
						output.append(lineTypeFromId((int) parseNumber(data[i], false)).name() + ","
								+ parseNumber(data[i + 1], true) + ","
								+ parseNumber(data[i + 2], true) + ","
								+ parseNumber(data[i + 3], true) + ","
								+ parseNumber(data[i + 4], true) + ",");
						i += 5;
					}
					i++;
					// Two pipes in a row leave the rectangle section empty in the converted file.
					output.append("|,");

					output.append("|,");
					while (i + 5 <= data.length && !data[i].equals("|")) {
						output.append(parseNumber(data[i], true) + ","
								+ parseNumber(data[i + 1], true) + ","
								+ (int) parseNumber(data[i + 2], false) + ","
								+ (int) parseNumber(data[i + 3], false) + ","
								+ (int) parseNumber(data[i + 4], false) + ",");
						i += 5;
					}
					i++;

					// As in loadDrawing, exactly two fields after the objects mean a flag
					// position; it is rounded to one decimal.
					if (i + 1 == data.length - 1) {
						output.append("|," + Math.round(parseNumber(data[i], true) * 10) / 10f
								+ "," + Math.round(parseNumber(data[i + 1], true) * 10) / 10f);
					} else {
						Toast.makeText(this, "Tried to open an invalid save file while upgrading."
							+ " This file may need to be deleted before continuing.",
							Toast.LENGTH_LONG).show();
						in.close();
						success = false;
					}

					in.close();
					// The converted text replaces the old file, now gzipped.
					try (FileOutputStream out = new FileOutputStream(save);
						GZIPOutputStream gout = new GZIPOutputStream(
							new BufferedOutputStream(out))) {
						gout.write(output.toString().getBytes());
						gout.close();
						out.close();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Toast.makeText(getApplicationContext(), "One or more of your previous saved drawings"
						+ " failed to upgrade. These may need to be deleted before continuing.",
					Toast.LENGTH_LONG).show();
				success = false;
			}
		}
		return success;
	}

	private LineType lineTypeFromId(int id) {
		// Ids 1 to 4 map to normal, speed, singleride and bounce; any other id, 0 included, maps
		// to decor.
		if (id == 1)
			return LineType.normal;
		else if (id == 2)
			return LineType.speed;
		else if (id == 3)
			return LineType.singleride;
		else if (id == 4)
			return LineType.bounce;
		else
			return LineType.decor;
	}

	boolean isTouchOutside(Rectangle sprite,
			TouchEvent touchEvent) {
		// An up event counts as outside even over the button, so a release always ends the press.
		return touchEvent.isActionUp()
				|| touchEvent.getX() < sprite.getX()
				|| touchEvent.getX() > sprite.getX() + sprite.getWidth()
				|| touchEvent.getY() < sprite.getY()
				|| touchEvent.getY() > sprite.getY() + sprite.getHeight();
	}

	final boolean isPointOutside(Rectangle sprite,
			TouchEvent touchEvent) {
		// Points exactly on an edge count as inside.
		return touchEvent.getX() < sprite.getX()
				|| touchEvent.getX() > sprite.getX() + sprite.getWidth()
				|| touchEvent.getY() < sprite.getY()
				|| touchEvent.getY() > sprite.getY() + sprite.getHeight();
	}

	void highlightButton(
			Rectangle button) {
		if (button != null) {
			// Each button has its own highlight colour; alpha 0.3 makes the coloured background
			// show.
			if (button.equals(playButton))
				button.setColor(colorGreen);
			else if (button.equals(moveButton))
				button.setColor(colorBlue);
			else if (button.equals(eraserButton))
				button.setColor(colorRed);
			else if (button.equals(rectangleButton))
				button.setColor(colorBlue);
			else if (button.equals(lineButton))
				button.setColor(colorOrange);
			else if (button.equals(pencilButton))
				button.setColor(colorPurple);
			else if (button.equals(undoButton))
				button.setColor(colorRed);
			else if (button.equals(zoomInButton))
				button.setColor(colorGreen);
			else if (button.equals(zoomOutButton))
				button.setColor(colorBlue);
			else if (button.equals(followButton))
				button.setColor(colorOrange);
			else if (button.equals(gravityButton))
				button.setColor(colorPurple);
			else if (button.equals(backToFlagButton))
				button.setColor(colorRed);
			else if (button.equals(stopButton))
				button.setColor(colorGreen);
			else if (button.equals(menuButton))
				button.setColor(colorPurple);
			else if (button.equals(objectsButton))
				button.setColor(colorOrange);

			button.setAlpha(0.3f);
		}
	}

	void dimButton(
			Rectangle button) {
		// Alpha 0 makes the button's own background invisible.
		button.setAlpha(0);
	}

	void setTool(Tool t) {
		// Dims all five tool buttons first, so exactly the chosen one ends up highlighted.
		dimButton(moveButton);
		dimButton(eraserButton);
		dimButton(rectangleButton);
		dimButton(lineButton);
		dimButton(pencilButton);
		scrollDetector.setEnabled(false);

		if (t == Tool.line) {
			highlightButton(lineButton);
		} else if (t == Tool.pencil) {
			highlightButton(pencilButton);
		} else if (t == Tool.rectangle) {
			highlightButton(rectangleButton);
		} else if (t == Tool.move) {
			highlightButton(moveButton);
			// Panning is turned on only for the move tool.
			scrollDetector.setEnabled(true);
		} else if (t == Tool.eraser) {
			highlightButton(eraserButton);
			// Re-centres the eraser box on the view when the eraser is picked.
			eraserArea.setPosition(camera.getCenterX() - eraserArea.getWidth() / 2,
					camera.getCenterY()
							- eraserArea.getHeight() / 2);
		}

		this.tool = t;
	}

	/**
	 * Touch registration and visibility change together, so hidden buttons can't be pressed.
	 */
	private void showButton(
			Rectangle button) {
		dimButton(button);
		hud.registerTouchArea(button);
		button.setVisible(true);
	}

	private void hideButton(
			Rectangle button) {
		dimButton(button);
		hud.unregisterTouchArea(button);
		button.setVisible(false);
	}

	final void startRide() {
		// With the blackLines setting on, lines and rectangles are painted black for the ride and
		// recoloured by type in stopRide.
		if (GameConfig.blackLines) {
			for (int i = 0; i < lineLayer.getChildCount(); i++)
				((DrawnLine) lineLayer.getChildByIndex(i)).paintBlack();
			for (int i = 0; i < rectLayer.getChildCount(); i++)
				((StrokeItem) rectLayer.getChildByIndex(i)).paintBlack();
		}

		// Fixtures made sensors during the last ride become solid again before the new one.
		for (int i = 0; i < sensorFixtures.size(); i++)
			((Fixture) sensorFixtures.get(i)).setSensor(false);
		sensorFixtures.clear();
		singleRideTouched = false;

		// Each placed object gets a physics body for the ride.
		for (int i = 0; i < riderSpriteLayer.getChildCount(); i++)
			((RiderSprite) riderSpriteLayer.getChildByIndex(i)).createBody(physicsWorld);

		// Puts the rider's centre on the flag's x and its bottom level with the flag's bottom.
		rider.setPosition(startFlag.getX()
				- rider.getWidth() / 2, startFlag.getY()
				+ (startFlag.getHeight() - rider.getHeight()));
		Body riderBody = PhysicsFactory.createCircleBody(physicsWorld,
				rider, BodyType.DynamicBody, riderFixtureDef);
		// The camera chases the rider when follow is on; bounds are turned off so the view can go
		// wherever the rider goes.
		if (cameraFollows)
			camera.setChaseEntity(rider);
		camera.setBoundsEnabled(false);
		// The characterPlacement setting decides whether the rider draws under the lines
		// (riderLayer) or above everything (scene).
		if (GameConfig.characterPlacement)
			riderLayer.attachChild(rider);
		else
			scene.attachChild(rider);

		// The connector copies the body's position and rotation onto the sprite each step.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(rider, riderBody, true,
				true));
		rideActive = true;

		// Standard gravity is restored only when the y value differs from it.
		if (zeroGravity)
			enableAccelerationSensor(this);
		else if (physicsWorld.getGravity().y != SensorManager.GRAVITY_EARTH)
			physicsWorld.setGravity(new Vector2(0, SensorManager.GRAVITY_EARTH));

		// Swaps the editing buttons for the ride buttons.
		hideButton(playButton);
		hideButton(eraserButton);
		hideButton(rectangleButton);
		hideButton(lineButton);
		hideButton(pencilButton);
		hideButton(undoButton);
		hideButton(menuButton);
		hideButton(objectsButton);
		showButton(followButton);
		showButton(gravityButton);
		showButton(backToFlagButton);
		showButton(stopButton);
		if (cameraFollows)
			highlightButton(followButton);

		// The move tool lets the user pan during the ride.
		setTool(Tool.move);

		// The line type buttons and their border are hidden and unregistered for the ride.
		for (int i = 0; i < lineTypeButtons.length; i++) {
			hud.unregisterTouchArea(lineTypeButtons[i]);
			lineTypeButtons[i].setVisible(false);
		}
		colorBorderSprite.setVisible(false);

		hideIconBar();
		// Every ride start also saves the drawing, without a toast.
		saveDrawing(false);
	}

	final void stopRide() {
		// Single-ride sensors are reset here as well, so passed-through lines are solid again
		// while editing.
		for (int i = 0; i < sensorFixtures.size(); i++)
			((Fixture) sensorFixtures.get(i)).setSensor(false);
		sensorFixtures.clear();
		// Stops chasing and brings the view back to the flag inside the bounds.
		camera.setChaseEntity(null);
		camera.setCenter(startFlag.getX()
				+ startFlag.getWidth() / 2, startFlag.getY()
				+ startFlag.getHeight() / 2);
		camera.setBoundsEnabled(true);
		// The rider's body is found through its connector; with no connector nothing is destroyed.
		PhysicsConnector connector = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(rider);
		if (connector != null) {
			physicsWorld.unregisterPhysicsConnector(connector);
			destroyBody(connector.getBody());
		}
		if (GameConfig.characterPlacement)
			riderLayer.detachChild(rider);
		else
			scene.detachChild(rider);

		// Objects get their bodies rebuilt for editing.
		for (int i = 0; i < riderSpriteLayer.getChildCount(); i++)
			((RiderSprite) riderSpriteLayer.getChildByIndex(i)).recreateBody(physicsWorld, false);

		System.gc();

		rideActive = false;
		hideButton(followButton);
		hideButton(gravityButton);
		hideButton(backToFlagButton);
		hideButton(stopButton);

		showButton(playButton);
		showButton(eraserButton);
		showButton(rectangleButton);
		showButton(lineButton);
		showButton(pencilButton);
		showButton(undoButton);
		showButton(menuButton);
		showButton(objectsButton);
		if (GameConfig.blackLines) {
			for (int i = 0; i < lineLayer.getChildCount(); i++)
				((DrawnLine) lineLayer.getChildByIndex(i)).applyTypeProperties();
			for (int i = 0; i < rectLayer.getChildCount(); i++)
				((StrokeItem) rectLayer.getChildByIndex(i)).applyTypeProperties();
		}

		// Line type buttons and their border return for editing.
		for (int i = 0; i < lineTypeButtons.length; i++) {
			hud.registerTouchArea(lineTypeButtons[i]);
			lineTypeButtons[i].setVisible(true);
		}

		colorBorderSprite.setVisible(true);
		stopRideRequested = false;

		// Undoes startRide's gravity choice: stops the accelerometer, or restores Earth gravity.
		if (zeroGravity)
			disableAccelerationSensor();
		else if (physicsWorld.getGravity().y != SensorManager.GRAVITY_EARTH)
			physicsWorld.setGravity(new Vector2(0, SensorManager.GRAVITY_EARTH));
	}

	// Removes the latest group of drawn items, or restores the latest group of erased ones
	final void undo() {
		// groupId 0 means there is nothing to undo.
		if (groupId != 0) {
			// Fresh snapshots let this loop detach items from the layers without disturbing the
			// lists being walked.
			refreshLists();
			boolean nothingRemoved = true;
			for (IEntity entity : (Iterable<IEntity>) lineList) {
				// First pass removes the lines tagged with the current group, as left by a
				// finished line or pencil stroke.
				if (entity.getTag() == groupId) {
					DrawnLine line = (DrawnLine) entity;
					destroyBody(line.getBody());
					lineLayer.detachChild(line);
					dirty = true;
					nothingRemoved = false;
				}
			}
			// A false result means lines were removed and groupId already moved back, so that
			// group is done; otherwise rectangles are tried, then erased records.
			if (releaseGroupIfRemoved(nothingRemoved)) {
				for (IEntity entity : (Iterable<IEntity>) rectList) {
					if (entity.getTag() == groupId) {
						StrokeItem rect = (StrokeItem) entity;
						destroyBody(rect.getBody());
						rectLayer.detachChild(rect);
						dirty = true;
						nothingRemoved = false;
					}
				}
				if (releaseGroupIfRemoved(nothingRemoved)) {
					if (undoStack.size() != 0) {
						// Pops and rebuilds records while the last one's group field equals
						// groupId: an eraser stroke in group 5 gets back every item it removed,
						// each with its saved tag.
						for (String[] entry = ((String) undoStack.getLast()).split(","); Integer.valueOf(entry[6]).intValue() == groupId; entry = ((String) undoStack.getLast())
								.split(",")) {
							undoStack.removeLast();
							if (entry[0].equals("line")) {
								DrawnLine line = new DrawnLine(Float.valueOf(entry[2]), Float.valueOf(entry[3]),
										Float.valueOf(entry[4]), Float.valueOf(entry[5]), 3, getVertexBufferObjectManager(),
										physicsWorld, false, LineType.valueOf(entry[1]),
										Integer.valueOf(entry[7]));
								lineLayer.attachChild(line);
							}
							if (entry[0].equals("rect")) {
								StrokeItem rect = new StrokeItem(Float.valueOf(entry[2]), Float.valueOf(entry[3]),
										Float.valueOf(entry[4]), Float.valueOf(entry[5]), getVertexBufferObjectManager(),
										physicsWorld, false, LineType.valueOf(entry[1]),
										Integer.valueOf(entry[7]));
								rectLayer.attachChild(rect);
							}
							// Stops once the stack is empty, so getLast() is never read from an
							// empty stack.
							if (undoStack.size() <= 0)
								break;
						}
					}
					// The restored group's number is released here, as releaseGroupIfRemoved did
					// not do it.
					if (groupId > 0)
						groupId--;
					refreshLists();
				}
			}
		}
	}

	private boolean releaseGroupIfRemoved(boolean nothingRemoved) {
		// Steps groupId back only when something was removed, and returns whether nothing was, so
		// the caller goes on to the next source only then.
		if (!nothingRemoved && groupId > 0)
			groupId--;
		return nothingRemoved;
	}

	void destroyBody(Body body) {
		// Preview and loaded items may have no body, so null is skipped.
		if (body != null)
			physicsWorld.destroyBody(body);
	}

	private LinkedList collectChildren(Entity layer) {
		// Copies the children into a new list, so detaching from the layer later leaves this list
		// unchanged.
		LinkedList children = new LinkedList();
		for (int i = 0; i < layer.getChildCount(); i++)
			children.add(layer.getChildByIndex(i));
		return children;
	}

	final void refreshLists() {
		lineList = collectChildren(lineLayer);
		rectList = collectChildren(rectLayer);
		riderList = collectChildren(riderSpriteLayer);
	}

	final void updateLineCount() {
		// Counts lines plus rectangles; walls and objects aren't included.
		lineCountText.setText("Line Count: " + (lineLayer.getChildCount() + rectLayer.getChildCount()));
	}

	final void showIconBar() {
		// Builds the spawn icons on first use only; icon i sits at x = 40i + 20 + i times the
		// first icon's width, for example 20 for the first.
		if (iconBarSprites[0] == null) {
			iconBarIndex = 0;
			while (iconBarIndex < iconBarSprites.length) {
				float offset = 20 + objectIconRegions[0].getWidth() * iconBarIndex;
				iconBarSprites[iconBarIndex] = new SpawnSprite(this,
						iconBarIndex * 20 + offset,
						(iconBar.getHeight() - objectIconRegions[iconBarIndex].getHeight()) / 2f,
						objectIconRegions[iconBarIndex], getVertexBufferObjectManager());
				iconBar.attachChild(iconBarSprites[iconBarIndex]);
				iconBarIndex++;
			}
		}
		// Touch areas are registered on each show because hideIconBar unregisters them.
		for (int i = 0; i < iconBarSprites.length; i++)
			hud.registerTouchArea(iconBarSprites[i]);
		iconBar.setVisible(true);
	}

	final void hideIconBar() {
		// iconBar is null before the scene is built, so Back at that point doesn't fail here.
		if (iconBar != null && iconBar.isVisible()) {
			for (int i = 0; i < iconBarSprites.length; i++)
				hud.unregisterTouchArea(iconBarSprites[i]);
			iconBar.setVisible(false);
		}
	}

	float applySign(float value, float sign) {
		// Only the sign of the second argument matters: (5, -0.1) gives -5, and a sign of 0 counts
		// as positive.
		return (sign < 0 ? -1 : 1) * value;
	}
}
