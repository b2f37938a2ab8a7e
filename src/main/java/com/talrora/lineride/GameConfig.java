/*
 * Holds game settings and session values as static fields. Code in the package or in subclasses
 * reads and writes them directly, without an instance. Nothing here gives them initial values, so
 * they keep Java defaults (0, false) until other code sets them.
 */
package com.talrora.lineride;

public class GameConfig {
	protected static long startTime;
	protected static boolean musicEnabled;
	protected static boolean soundEnabled;
	protected static boolean vibrationEnabled;
	protected static int score;
	protected static int levelIndex;
	protected static int lineCount;
	protected static int lives;
	protected static int selectedTool;
	protected static boolean paused;
	protected static boolean muted;
	protected static int red;
	protected static int green;
	protected static int blue;
	protected static int character;
	protected static int versionCode;
	protected static boolean blackLines;
	protected static boolean autoSave;
	protected static boolean characterPlacement;
	protected static boolean showHints;
	protected static boolean influenceGravityStars;
	protected static long ratingTimer;
}
