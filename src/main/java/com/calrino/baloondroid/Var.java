/*
 * Game-wide static constants plus the mute flag. LEVEL_MAX sets how many map resources SampleGame
 * loads, and SPACE works out to 80. The move codes (10 to 14) and the visibility codes (20 and 21)
 * are distinct ints compared by value.
 */
package com.calrino.baloondroid;

public class Var {
	public static final int GAME_READY = 1;
	public static final int GAME_PLAY = 0;
	/**
	 * Относительные значения
	 */
	public static final int SCREEN_WIDTH = 414;
	public static final int SCREEN_HEIGHT = 634;
	public static final int SPACE = 20*4;
	public static final int SPEED = 7;
	public static final int VISIBLE = 20;
	public static final int INVISIBLE = 21;
	public static final int MOVE_UP = 10;
	public static final int MOVE_DOWN = 11;
	public static final int MOVE_NULL = 12;
	public static final int MOVE_LEFT = 13;
	public static final int MOVE_RIGHT = 14;
	public static final int TURBO_COST = 30;
	public static final int RECOVER_COST = 100;
	
	
	
	/**
	 * The only mutable field here, so one mute setting is shared by the whole game.
	 */
	public static boolean mute = false;
	public static final float SOUND_VOLUME = 0.85f;
	public static final float MUSIC_VOLUME = 0.45f;
	public static final int GROUND_HEIGHT = 70;
	/*****************************************************
	 * КОЛИЧЕСТВО УРОВНЕЙ В ИГРЕ
	 *****************************************************/
	public static final int LEVEL_MAX = 18;
	
	public static final String PrefKey  = "calrino";
}
