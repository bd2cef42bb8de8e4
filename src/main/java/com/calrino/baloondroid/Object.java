/*
 * Represents one placed level object: its type and subtype pick its image and, on every update,
 * its collision rectangles in screen coordinates. The constructor fixes the position and the
 * image. update must run each frame before getRect, getRect2 or getRect3 are read, because it
 * rebuilds the rectangles from the current AREA_X_CORRECT and AREA_Y_CORRECT offsets. Trees, vents
 * and moving blocks also advance per-frame state from update: trees spawn leaves through
 * MovingObjects.doLeafs based on the shared Vent center and speed, vents cycle through eight
 * frames, and moving blocks slide vertically.
 */
package com.calrino.baloondroid;

import android.graphics.Rect;
import android.util.Log;

import com.calrino.framework.Image;

import java.util.Random;

public class Object {
	Vent _vent;
	Image img, ventImg;
	int typeObject, subtype, special;
	public int width, height, x, y, x_rect, y_rect;
	public boolean interact, deadObject = false, removeObject = false;
	/**
	 * Up to three collision rectangles; whenever rectCount is 1 after update, r2 and r3 refer to
	 * the same Rect as r.
	 */
	private Rect r, r2, r3;
	public int scale = 1, rectCount = 1;
	/**
	 * Current vent frame number, kept between 1 and 8.
	 */
	private int ventAnim = 1;
	/**
	 * Moving-block state: MBpositionY is a vertical offset that runs from 0 up to just past
	 * -MBmaxposition, MBspeed is pixels per update, and MBpause counts the updates spent resting
	 * at each end.
	 */
	private int	MBspeed = 2,
				MBpositionY = 0, MBpositionX = 0,
				MBmaxposition = 160,
				MBpause = 0, MBpauseMax = 30;
	/**
	 * True while the moving block is rising (offset decreasing).
	 */
	private boolean MBup = true;
	
	/**
	 * Every type shifts x left by 10, and start and finish blocks also shift y down by 10. Wind,
	 * start-position and vent objects get no image here; vents get theirs from doVentAnimation.
	 * For most types a subtype outside the listed values leaves img unset, but trees, keys and
	 * doors fall back to their subtype-0 image.
	 */
	public Object(int _x, int _y, int w, int _subtype, int _typeObject, int _special) {
		typeObject = _typeObject;
		subtype = _subtype;
		// Types that update never handles, such as trees and arrows, keep these empty rectangles
		// for their whole life.
		r = new Rect(0, 0, 0, 0);
		r2 = new Rect(0, 0, 0, 0);
		r3 = new Rect(0, 0, 0, 0);
		
		if (_typeObject == MovingObjects.TYPE_STARTBLOCK) {
			interact = true;
			x = _x-10;
			y = _y+10;
			img = Assets.BMstart0;
		}
		else if (_typeObject == MovingObjects.TYPE_NORMALBLOCK) {
			interact = true;
			x = _x-10;
			y = _y;
			if (_subtype == 0) {img = Assets.BMnormal0;}
			else if (_subtype == 1) {
				// This is only a starting value, because update resets rectCount and sets it again
				// each frame.
				rectCount = 3;
				img = Assets.BMnormall;
			}
			else if (_subtype == 2) {
				rectCount = 3;
				img = Assets.BMnormalp;
			}
			else if (_subtype == 3) {img = Assets.BMnormalblock;}
			else if (_subtype == 4) {
				rectCount = 3;
				img = Assets.BMnormaldl1;
			}
			else if (_subtype == 5) {img = Assets.BMnormaldl2;}
			else if (_subtype == 6) {
				rectCount = 3;
				img = Assets.BMnormaldp1;
			}
			else if (_subtype == 7) {img = Assets.BMnormaldp2;}
			else if (_subtype == 8) {
				rectCount = 3;
				img = Assets.BMnormall2;
			}
			else if (_subtype == 9) {
				rectCount = 3;
				img = Assets.BMnormalp2;
			}
		}
		else if (_typeObject == MovingObjects.TYPE_NORMALBLOCK2) {
			interact = true;
			x = _x-10;
			y = _y;
			if (_subtype == 0) {
				rectCount = 3;
				img = Assets.BMnormall3;
			}
			else if (_subtype == 1) {
				rectCount = 3;
				img = Assets.BMnormalp3;
			}
		}
		else if (_typeObject == MovingObjects.TYPE_MOVINGBLOCK) {
			interact = true;
			x = _x-10;
			y = _y;
			if (_subtype == 0) {img = Assets.BMmovingBlock;}
			else if (_subtype == 1) {img = Assets.BMmovingBlock2;}
			else if (_subtype == 2) {img = Assets.BMmovingBlock3;}
			else if (_subtype == 3) {img = Assets.BMmovingBlock4;}
		}
		else if (_typeObject == MovingObjects.TYPE_FINISHBLOCK) {
			interact = true;
			x = _x-10;
			y = _y+10;
			img = Assets.BMfinish0;
		}
		else if (_typeObject == MovingObjects.TYPE_WINDBLOCK) {
			interact = true;
			x = _x-10;
			y = _y;
		}
		else if (_typeObject == MovingObjects.TYPE_TREE) {
			interact = false;
			x = _x-10;
			y = _y;
			if (_subtype == 0) {img = Assets.BMtree1;}
			else if (_subtype == 1) {img = Assets.BMtree2;}
			else if (_subtype == 2) {img = Assets.BMtree3;}
			else {img = Assets.BMtree1;}
		}
		else if (_typeObject == MovingObjects.TYPE_KEY) {
			interact = true;
			x = _x-10;
			y = _y;
			if (_subtype == 0) {img = Assets.BMkey0;}
			else if (_subtype == 1) {img = Assets.BMkey1;}
			else if (_subtype == 2) {img = Assets.BMkey2;}
			else if (_subtype == 3) {img = Assets.BMkey3;}
			else {img = Assets.BMkey0;}
		}
		else if (_typeObject == MovingObjects.TYPE_DOOR) {
			interact = true;
			x = _x-10;
			y = _y;
			if (_subtype == 0) {img = Assets.BMdoor0;}
			else if (_subtype == 1) {img = Assets.BMdoor1;}
			else if (_subtype == 2) {img = Assets.BMdoor2;}
			else if (_subtype == 3) {img = Assets.BMdoor3;}
			else {img = Assets.BMdoor0;}
		}
		else if (_typeObject == MovingObjects.TYPE_STARTPOS) {
			interact = false;
			x = _x-10;
			y = _y;
		}
		else if (_typeObject == MovingObjects.TYPE_ARROW) {
			interact = false;
			x = _x-10;
			y = _y;
			// Subtypes 0, 2 and 3 share BMarrowl, while 1, 4 and 5 share BMarrowp.
			if (_subtype == 0) {img = Assets.BMarrowl;}
			else if (_subtype == 1) {img = Assets.BMarrowp;}
			else if (_subtype == 5) {img = Assets.BMarrowp;}
			else if (_subtype == 4) {img = Assets.BMarrowp;}
			else if (_subtype == 2) {img = Assets.BMarrowl;}
			else if (_subtype == 3) {img = Assets.BMarrowl;}
		}
		else if (_typeObject == MovingObjects.TYPE_VENTBLOCK) {
			interact = false;
			x = _x-10;
			y = _y;
		}
		else if (_typeObject == MovingObjects.TYPE_ACCBLOCK) {
			interact = false;
			x = _x-10;
			y = _y;
			if (_subtype == 0) {img = Assets.BMacc1;}
			else if (_subtype == 1) {img = Assets.BMacc2;}
			else if (_subtype == 2) {img = Assets.BMacc3;}
			else if (_subtype == 3) {img = Assets.BMacc4;}
			else if (_subtype == 4) {img = Assets.BMacc5;}
			else if (_subtype == 5) {img = Assets.BMacc6;}
		}
		else if (_typeObject == MovingObjects.TYPE_LIANA) {
			interact = false;
			x = _x-10;
			y = _y;
			// Subtypes 3 to 5 reuse the images of subtypes 0 to 2.
			if (_subtype == 0) {img = Assets.BMliana1;}
			else if (_subtype == 1) {img = Assets.BMliana2;}
			else if (_subtype == 2) {img = Assets.BMliana3;}
			else if (_subtype == 3) {img = Assets.BMliana1;}
			else if (_subtype == 4) {img = Assets.BMliana2;}
			else if (_subtype == 5) {img = Assets.BMliana3;}
		}
		else if (_typeObject == MovingObjects.TYPE_BONUS) {
			interact = true;
			x = _x-10;
			y = _y;
			img = Assets.BMbonus;
		}
	}

	/**
	 * Rebuilds the collision rectangles in screen space, then runs the type-specific animation.
	 * The checks are ordered so that a later type-specific shape overwrites the generic 20x20 box
	 * set for interacting objects.
	 */
	public void update() {
		// Screen position is world position minus the scroll offset; for example, x 300 with
		// AREA_X_CORRECT 120 gives x_rect 180. MBpositionY is nonzero only for moving blocks.
		x_rect = (int) (x - MovingObjects.AREA_X_CORRECT);
		y_rect = (int) (y - MovingObjects.AREA_Y_CORRECT) + MBpositionY;
		// Reset here so that only the three-rectangle subtypes below raise it again.
		rectCount = 1;
		
		if (interact) {
			// A new Rect is made each frame, so a reference taken earlier keeps its old bounds.
			r = new Rect(x_rect, y_rect, x_rect+20, y_rect+20);
		}
		if (typeObject == MovingObjects.TYPE_STARTPOS) {
			r = new Rect(x_rect, y_rect, x_rect+20, y_rect+20);
		}
		if (typeObject == MovingObjects.TYPE_MOVINGBLOCK) {
			// The height follows the image, so this needs img set, which the constructor does only
			// for subtypes 0 to 3. The box uses the offset from the previous update, because
			// doMBAnimation runs afterwards.
			r = new Rect(x_rect, y_rect, x_rect+20, y_rect+img.getHeight());
		}
		if (typeObject == MovingObjects.TYPE_KEY) {
			r = new Rect(x_rect, y_rect, x_rect+20, y_rect+20);
		}
		
		if (typeObject == MovingObjects.TYPE_STARTBLOCK) {
			// Subtype 0 covers the 10 px band starting at y_rect, and subtype 1 covers the 10 px
			// just above it; the constructor already moved y down by 10.
			if (subtype == 0) 	r = new Rect(x_rect, y_rect, x_rect+20, y_rect+10);
			if (subtype == 1) 	r = new Rect(x_rect, y_rect-10, x_rect+20, y_rect);
		}
		if (typeObject == MovingObjects.TYPE_FINISHBLOCK) {
			if (subtype == 0) 	r = new Rect(x_rect, y_rect, x_rect+20, y_rect+10);
			if (subtype == 1) 	r = new Rect(x_rect, y_rect-10, x_rect+20, y_rect);
		}
		if (typeObject == MovingObjects.TYPE_NORMALBLOCK) {
			// Subtypes 0, 3, 5 and 7 keep this full 20x20 box.
			r = new Rect(x_rect, y_rect, x_rect+20, y_rect+20);
			//LEFT SIDE
			if (subtype == 1)    {
				rectCount = 3;
				// r is a 12x12 block at the top right, r2 a 5 px strip across the top, and r3 a 5
				// px wall along the right edge; subtype 2 mirrors this onto the left.
				r = new Rect(x_rect+8, y_rect, x_rect+20, y_rect+12);
				r2 = new Rect(x_rect, y_rect, x_rect+20, y_rect+5);
				r3 = new Rect(x_rect+15, y_rect, x_rect+20, y_rect+20);
			}
			//RIGHT SIDE
			else if (subtype == 2)    {
				rectCount = 3;
				r = new Rect(x_rect, y_rect, x_rect+12, y_rect+12);
				r2 = new Rect(x_rect, y_rect, x_rect+20, y_rect+5);
				r3 = new Rect(x_rect, y_rect, x_rect+5, y_rect+20);
			}
			//LEFT_UP SIDE - 1/2 right up
			else if (subtype == 8)  {
				rectCount = 3;
				r2 = new Rect(x_rect, y_rect, x_rect+20, y_rect+5);
				r = new Rect(x_rect+5, y_rect, x_rect+20, y_rect+15);
				r3 = new Rect(x_rect+15, y_rect, x_rect+20, y_rect+20);
			}
			//RIGHT_UP SIDE - 1/2 left up
			else if (subtype == 9)  {
				rectCount = 3;
				r2 = new Rect(x_rect, y_rect, x_rect+20, y_rect+5);
				r = new Rect(x_rect, y_rect, x_rect+15, y_rect+15);
				r3 = new Rect(x_rect, y_rect, x_rect+5, y_rect+20);
			}
			//LEFT_DOWN SIDE - 1/2 right down
			else if (subtype == 4)  {
				rectCount = 3;
				// Three pieces hug the bottom-right corner: r is a 10x10 square, r2 a 4 px strip
				// on the right edge, and r3 a 4 px strip along the bottom. Subtype 6 mirrors these
				// at the bottom left.
				r = new Rect(x_rect+10, y_rect+10, x_rect+20, y_rect+20);
				r2 = new Rect(x_rect+16, y_rect+4, x_rect+20, y_rect+20);
				r3 = new Rect(x_rect+4, y_rect+16, x_rect+20, y_rect+20);
			}
			//RIGHT_DOWN SIDE - 1/2 left down
			else if (subtype == 6)  {
				rectCount = 3;
				r = new Rect(x_rect, y_rect+10, x_rect+10, y_rect+20);
				r2 = new Rect(x_rect, y_rect+4, x_rect+4, y_rect+20);
				r3 = new Rect(x_rect, y_rect+16, x_rect+16, y_rect+20);
			}
		}
		// Subtypes other than 0 and 1 keep the 20x20 box from the interact check.
		if (typeObject == MovingObjects.TYPE_NORMALBLOCK2) {
			//LEFT SIDE
			if (subtype == 0)    {
				rectCount = 3;
				r = new Rect(x_rect+10, y_rect, x_rect+20, y_rect+10);
				r2 = new Rect(x_rect, y_rect, x_rect+20, y_rect+5);
				r3 = new Rect(x_rect+15, y_rect, x_rect+20, y_rect+20);
			}
			//RIGHT SIDE
			else if (subtype == 1)    {
				rectCount = 3;
				r = new Rect(x_rect, y_rect, x_rect+10, y_rect+10);
				
				r2 = new Rect(x_rect, y_rect, x_rect+20, y_rect+5);
				r3 = new Rect(x_rect, y_rect, x_rect+5, y_rect+20);
			}
		}
		// Aliasing gives all three getters a usable rectangle for single-box objects.
		if (rectCount == 1) {
			r2 = r;
			r3 = r;
		}
		if (typeObject == MovingObjects.TYPE_TREE) 	
			doTreeAnimation();
		if (typeObject == MovingObjects.TYPE_VENTBLOCK) 	
			doVentAnimation();
		if (typeObject == MovingObjects.TYPE_MOVINGBLOCK) 	
			doMBAnimation();
	}
	
	/**
	 * Spawns at most one leaf per update near the tree. The rotation comes from the tree's bearing
	 * to the vent center: a tree 50 px right of the center at the same height gives atan2(50, 0) =
	 * 90 degrees, so -90 + 180 = 90, which the jitter then spreads to 60 through 119.
	 */
	private void doTreeAnimation() {
		Random direction = new Random();
		Random position = new Random();
		Random probability = new Random();
		// Distance in pixels from the shared vent center. Past 100 px, rangeProgress goes negative
		// and no leaves spawn; at 50 px it is 0.5.
		double ventDistance = Math.sqrt((x_rect-Vent.centerX)*(x_rect-Vent.centerX) 
				+ (y_rect-Vent.centerY)*(y_rect-Vent.centerY));
		double rangeProgress = 1 - (ventDistance/100);	
		double rotation = -Math.atan2(x_rect-Vent.centerX, y_rect-Vent.centerY) /(Math.PI/180) + 180;
		rotation = rotation - 30 + direction.nextInt(60);
		
		// Only the sign of rangeProgress matters here. At Vent.speed 0 the draw is nextInt(15), a
		// 1-in-15 chance, and at speed 1 it narrows to nextInt(5), a 1-in-5 chance.
		if (!(rangeProgress < 0) && probability.nextInt((int) (15 - Vent.speed*10)) == 0) {
			// Adding the offsets back gives roughly world coordinates. The leaf lands from 9 px
			// left to 10 px right of the tree's x and up to 19 px above its y, and the last
			// argument is 1 or 2 by integer division.
			MovingObjects.doLeafs((int) (x_rect + MovingObjects.AREA_X_CORRECT + 10 - position.nextInt(20)), 
					(int) (y_rect + MovingObjects.AREA_Y_CORRECT - position.nextInt(20)), rotation, 0, position.nextInt(20)/10 + 1);
		}
	}

	/**
	 * Shows one frame per update, BMvent1 through BMvent8, then wraps: on frame 8 the counter is
	 * set to 0, so the increment brings it back to 1.
	 */
	private void doVentAnimation() {
		if (ventAnim == 1) img = Assets.BMvent1;
		else if (ventAnim == 2) img = Assets.BMvent2;
		else if (ventAnim == 3) img = Assets.BMvent3;
		else if (ventAnim == 4) img = Assets.BMvent4;
		else if (ventAnim == 5) img = Assets.BMvent5;
		else if (ventAnim == 6) img = Assets.BMvent6;
		else if (ventAnim == 7) img = Assets.BMvent7;
		else if (ventAnim == 8) {
			img = Assets.BMvent8;
			ventAnim = 0;
		}
		ventAnim++;
		
	}
	
	/**
	 * With a 100 px image, MBmaxposition is 80. The block rises 2 px per update until MBpositionY
	 * reaches -82, the first value below -80, then rests for 30 updates counting that one. It then
	 * sinks until it passes 0 at 2, rests again, and repeats.
	 */
	private void doMBAnimation() {
		// Recomputed each call, so the travel range always follows the current image height.
		MBmaxposition = img.getHeight()-20;
		if (MBup && MBpause == 0) MBpositionY 	-= MBspeed;
		if (!MBup && MBpause == 0) MBpositionY 	+= MBspeed;
		if (MBpositionY < -MBmaxposition && MBpause == 0) {
			MBup = false;
			MBpause = MBpauseMax;
		}
		if (MBpositionY > 0 && MBpause == 0) {
			MBup = true;
			MBpause = MBpauseMax;
		}
		if (MBpause > 0) MBpause--;
		if (MBpause < 0) MBpause = 0;
		
		Log.w("SSSSSSSSSSSs", String.valueOf(MBpause));
	}

	/**
	 * Each getter returns the rectangle built by the latest update.
	 */
	public Rect getRect() {
		return r;
	}
	
	public Rect getRect2() {
		return r2;
	}

	public Rect getRect3() {
		return r3;
	}
}
