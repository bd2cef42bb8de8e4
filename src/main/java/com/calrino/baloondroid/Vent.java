/*
 * Holds the vent center and speed in statics read by tree animation; the default center of 207,
 * 317 is half of Var's screen size.
 */
package com.calrino.baloondroid;

public class Vent {
	static int centerX = 207, centerY = 317;
	static double speed = 0;

	public void init() {
		
	}
	
	public void update(int x, int y, float deltaTime) {
		centerX = x;
		centerY = y;
	}
	
}
