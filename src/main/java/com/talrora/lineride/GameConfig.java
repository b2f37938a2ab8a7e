package com.talrora.lineride;

/**
 * Package-wide mutable statics with no initializers. They start at false and 0 until assigned.
 */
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
}
