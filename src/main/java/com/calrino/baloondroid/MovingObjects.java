/*
 * Builds a level from a text map into a list of game objects, then each frame updates them, tests
 * them against the balloon for contact, moves a camera offset and animates falling leaves. init
 * parses the map through doArea and resets the static state, and update needs init first because
 * it reads the balloon that init creates. Contacts go to doInteraction, which handles keys and
 * bonuses itself and passes every other type to the balloon. nulify empties both lists, recover
 * empties the object list, and both reset the camera scale.
 */
package com.calrino.baloondroid;

import java.util.ArrayList;
import java.util.Scanner;

public class MovingObjects {

	/**
	 * Cursor for the object being visited in update, nulify and recover; after a loop it still
	 * holds the last object visited.
	 */
	private Object currentObject;

	/**
	 * Cursor for the object being checked in doKeyAction.
	 */
	private Object scanObject;

	private Object heldObject;

	private Leaf currentLeaf;

	/**
	 * Objects of the loaded level, appended by doArea in map order (row by row, left to right).
	 */
	private ArrayList<Object> objects = new ArrayList<Object>();

	/**
	 * Static, so doLeafs can add leaves without an instance and all instances share one leaf list.
	 */
	private static ArrayList<Leaf> leafs = new ArrayList<Leaf>();

	public Baloon _baloon;

	private static int timeDelayMax = 10;

	/**
	 * Map size in pixels, written by doArea; both stay 0 until a level is parsed.
	 */
	public int AREA_WIDTH = 0;
	public int AREA_HEIGHT = 0;
	public static int addSpecialHeight = 0;
	public static int bonus = 0;
	/**
	 * Camera offset subtracted from world positions; being static, every instance shares one
	 * camera.
	 */
	public static float AREA_X_CORRECT = 0f;
	public static float AREA_Y_CORRECT = 0f;
	public static float AREA_KOEF_WIDTH = 1f;
	public static float AREA_KOEF_HEIGHT = 1f;
	/**
	 * newGame and rightPosition drive the start sequence in update: the first frame places the
	 * balloon, later frames ease it to the start block.
	 */
	public static boolean newGame = true;
	public static boolean rightPosition = false;


    public static final int TYPE_NORMALBLOCK = 30;
    public static final int TYPE_NORMALBLOCK2 = 31;
    public static final int TYPE_MOVINGBLOCK = 32;
    public static final int TYPE_STARTBLOCK = 40;
    public static final int TYPE_FINISHBLOCK = 50;
    public static final int TYPE_WINDBLOCK = 60;
    public static final int TYPE_VENTBLOCK = 100;

    public static final int TYPE_ACCBLOCK = 11;
    public static final int TYPE_TREE = 20;
    public static final int TYPE_KEY = 10;
    public static final int TYPE_LIANA = 12;
    public static final int TYPE_BONUS = 13;
    public static final int TYPE_ARROW = 90;
    public static final int TYPE_STARTPOS = 80;
    public static final int TYPE_DOOR = 70;


    public static final int STATE_COINAREA = 120;
    public static final int STATE_PLATFORM = 110;
    public static final int STATE_MOVINGPLATFORM = 130;


	public static final int BLOCK_SIZE = 20;
	public static final int BIRD_SIZE = 30;
	public static final int CARROT_SIZE = 30;
	public static final int APPLE_SIZE = 38;

	/**
	 * Target start point in world pixels, written by doArea; the cor fields hold the last easing
	 * step.
	 */
	int startBlockX = 0;
	float startBlockXcor = 100;
	int startBlockY = 0;
	float startBlockYcor = 100;

	/**
	 * levelTime comes from the map's "?" line; loading stays true until the start easing settles.
	 */
	public int levelTime = 0;
	public boolean loading = true;

	/**
	 * doArea appends to objects without clearing it, so nulify must run before loading another
	 * level into the same instance.
	 */
	public void init(int level) {
		loading = true;
		bonus = 0;
		_baloon = new Baloon();
		addSpecialHeight = 0;
		currentObject = null;
		newGame = true;
		doArea(level);
		AREA_X_CORRECT = 0f;
		AREA_Y_CORRECT = 0f;
		AREA_KOEF_WIDTH = 1;
		AREA_KOEF_HEIGHT = 1;
	}

	public void update(int gameState) {

		// Each object's update runs before its contact test, so the test sees its new rectangles.
		for (int i = 0; i < objects.size(); i++) {
			currentObject = objects.get(i);
			currentObject.update();

			// At most one interaction per object and frame
			if (_baloon.getRect().intersect(currentObject.getRect())) {

				doInteraction(currentObject);

			} else if (_baloon.getRect2().intersect(currentObject.getRect())) {
	
				doInteraction(currentObject);
		
			} else if (_baloon.getRect3().intersect(currentObject.getRect())) {

				doInteraction(currentObject);

			} else if (_baloon.getRect().intersect(currentObject.getRect2())) {

				doInteraction(currentObject);
		
			} else if (_baloon.getRect2().intersect(currentObject.getRect2())) {

				doInteraction(currentObject);

			} else if (_baloon.getRect3().intersect(currentObject.getRect2())) {

				doInteraction(currentObject);

			} else if (_baloon.getRect().intersect(currentObject.getRect3())) {

				doInteraction(currentObject);

			} else if (_baloon.getRect2().intersect(currentObject.getRect3())) {
	
				doInteraction(currentObject);

			} else if (_baloon.getRect3().intersect(currentObject.getRect3())) {

				doInteraction(currentObject);

			}

		}
		// Scale that fits the map to the screen; the divisions are float divisions, so an area
		// size of 0 gives Infinity rather than an exception.
		AREA_KOEF_WIDTH = Var.SCREEN_WIDTH / (float) AREA_WIDTH;
		AREA_KOEF_HEIGHT = 694f / AREA_HEIGHT;

		if (AREA_WIDTH > Var.SCREEN_WIDTH) {
			// Wide maps scroll with the balloon: screen width 400, area 800 and centerX 200 give
			// 200/400*(800+120-400)-60 = 200.
			AREA_X_CORRECT = (float) _baloon.centerX / Var.SCREEN_WIDTH * (AREA_WIDTH + 120 - Var.SCREEN_WIDTH) - 60f;
		} else {
			// Narrow maps get a fixed offset; AREA_WIDTH/2 is integer division, so area 300 gives
			// -(207-150)+10 = -47.
			AREA_X_CORRECT = -(207 - AREA_WIDTH / 2) + 10;
		}

		if (AREA_HEIGHT > 594) {
			AREA_Y_CORRECT = (float) _baloon.centerY / 694f * (AREA_HEIGHT - Var.SCREEN_HEIGHT + 60);
		} else {
			AREA_Y_CORRECT = -(297 - AREA_HEIGHT / 2);
		}

		if (newGame) {
			if (rightPosition == false) {

				_baloon.centerX = 207;
				_baloon.centerY = 317;
				rightPosition = true;
			} else {
				// Ease the balloon towards the start block
				startBlockXcor = (float) ((startBlockX - AREA_X_CORRECT - _baloon.centerX) / 5f);
				startBlockYcor = (float) ((startBlockY - AREA_Y_CORRECT - _baloon.centerY) / 5f);
				_baloon.centerX += startBlockXcor;
				_baloon.centerY += startBlockYcor;
				// Each step moves a fifth of the remaining gap, so 100 px becomes steps of 20, 16,
				// 12.8 and so on; the start ends once both steps are within 0.01, that is, under
				// 0.05 px remain.
				if ((startBlockXcor > -0.01) && (startBlockXcor < 0.01)
						&& (startBlockYcor < 0.01) && (startBlockYcor > -0.01)) {
					loading = false;
					rightPosition = false;
					newGame = false;
				}
			}
		}

		if (leafs.size() > 0) {
			for (int j = 0; j < leafs.size(); j++) {
				currentLeaf = leafs.get(j);

				// speedX and speedY accumulate world position rather than velocity; at centerR
				// 180, sin is 0 and cos is -1, so the leaf moves only in +y.
				currentLeaf.speedX = (float) (currentLeaf.speedX + currentLeaf.speed
						* Math.sin((Math.PI / 180) * currentLeaf.centerR));

				currentLeaf.speedY = (float) (currentLeaf.speedY - currentLeaf.speed
						* Math.cos((Math.PI / 180) * currentLeaf.centerR));

				// The angle relaxes toward 180 degrees: 270 loses 2*(1-180/270) ≈ 0.67 per frame,
				// and 90 gains 2*(1-90/180) = 1.
				if (currentLeaf.centerR > 180) {
					currentLeaf.centerR -= 2 * ((float) (1 - (180 / currentLeaf.centerR)));
				}
				if (currentLeaf.centerR < 180) {
					currentLeaf.centerR += 2 * ((float) (1 - (currentLeaf.centerR / 180)));
				}

				// Speed decays by 2% per frame and stops decaying once it is 0.5 or less.
				if (currentLeaf.speed > 0.5) {
					currentLeaf.speed = (float) (currentLeaf.speed * 0.98);
				}
				currentLeaf.centerX = currentLeaf.speedX - AREA_X_CORRECT;
				currentLeaf.centerY = currentLeaf.speedY - AREA_Y_CORRECT;

				// While more than 30 leaves exist, the leaf at index j is dropped after its
				// update.
				if (leafs.size() > 30) {
					leafs.remove(j);
				}

			}
		}

	}

	private void doArea(int lev) {
		String line;
		ArrayList<String> lines = new ArrayList<String>();
		int width = 0;
		// lev indexes SampleGame.levels directly, so an index out of range throws.
		Scanner scanner = new Scanner(SampleGame.levels[lev]);
		while (scanner.hasNextLine()) {
			line = scanner.nextLine();
			if (line == null) {
				break;
			}
			// Lines starting with "!" are skipped; all others, including the "?" line, become grid
			// rows and count toward AREA_HEIGHT.
			if (!line.startsWith("!")) {
				lines.add(line);
				width = Math.max(width, line.length());
			}

			if (line.startsWith("?")) {
				// The number starts at the third character, so "? 90" sets levelTime to 90; text
				// that is not an integer throws NumberFormatException.
				levelTime = Integer.valueOf(line.substring(2, line.length()));
			}
		}

		for (int j = 0; j < lines.size(); j++) {
			line = lines.get(j);
			// Only the first 200 characters, 100 cells, of a row are read.
			for (int i = 0; i < 200; i++) {

				// Each cell is two characters: object type, then subtype
				if (i < line.length() && i%2 == 0) {
					char typeChar = line.charAt(i);
					// Rows must have an even length, or reading the subtype of the last cell
					// throws StringIndexOutOfBoundsException.
					char subChar = line.charAt(i + 1);
					// Width follows the row being scanned, 10 px per character plus 20, so a
					// 30-character row gives 320; height is 20 px per row.
					AREA_HEIGHT = BLOCK_SIZE * lines.size();
					AREA_WIDTH = 10 * line.length() + 20 ;
					// getNumericValue maps letters of either case to 10–35, so each type letter is
					// case-insensitive and digits never match.
					if (Character.getNumericValue(typeChar) == 27) {
						// Cell index i becomes x = i*20/2+20, so i = 4 gives x = 60; row j gives y
						// = j*20.
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE, BLOCK_SIZE, subChar, MovingObjects.TYPE_STARTPOS, MovingObjects.STATE_COINAREA);
						objects.add(newObject);
						if (Character.getNumericValue(subChar) == 0) {
							// Subtype 0 targets the cell's x, 1 moves the target 10 px left, 2
							// moves it 10 px right; other subtypes leave the previous target.
							startBlockX = i * BLOCK_SIZE / 2 + 20;
							startBlockY = j * BLOCK_SIZE + 10;

						} else if (Character.getNumericValue(subChar) == 1) {
							startBlockX = i * BLOCK_SIZE / 2 + 20 - 10;
							startBlockY = j * BLOCK_SIZE + 10;
						} else if (Character.getNumericValue(subChar) == 2) {
							startBlockX = i * BLOCK_SIZE / 2 + 20 + 10;
							startBlockY = j * BLOCK_SIZE + 10;
						} 
					}

					if (Character.getNumericValue(typeChar) == 23) {
						// Each of these types stores the numeric value of its subtype character
						// and STATE_COINAREA.
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE,BLOCK_SIZE, Character.getNumericValue(subChar), TYPE_NORMALBLOCK, STATE_COINAREA);
						objects.add(newObject);
					}
					if (Character.getNumericValue(typeChar) == 22) {
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE,BLOCK_SIZE, Character.getNumericValue(subChar), TYPE_NORMALBLOCK2, STATE_COINAREA);
						objects.add(newObject);
					}
					if (Character.getNumericValue(typeChar) == 24) {
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE,BLOCK_SIZE, Character.getNumericValue(subChar), TYPE_MOVINGBLOCK, STATE_COINAREA);
						objects.add(newObject);
					}

					if (Character.getNumericValue(typeChar) == 28) {
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE, BLOCK_SIZE, Character.getNumericValue(subChar), TYPE_STARTBLOCK, STATE_COINAREA);
						objects.add(newObject);
					}

					if (Character.getNumericValue(typeChar) == 15) {
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE, BLOCK_SIZE, Character.getNumericValue(subChar), TYPE_FINISHBLOCK, STATE_COINAREA);
						objects.add(newObject);
					}
					if (Character.getNumericValue(typeChar) == 32) {
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE, BLOCK_SIZE, Character.getNumericValue(subChar), TYPE_WINDBLOCK, STATE_COINAREA);
						objects.add(newObject);
					}

					if (Character.getNumericValue(typeChar) == 33) {
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE, BLOCK_SIZE, Character.getNumericValue(subChar), TYPE_VENTBLOCK, STATE_COINAREA);
						objects.add(newObject);
					}

					if (Character.getNumericValue(typeChar) == 29) {
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE, BLOCK_SIZE, Character.getNumericValue(subChar), TYPE_TREE, STATE_COINAREA);
						objects.add(newObject);
					}

					if (Character.getNumericValue(typeChar) == 20) {
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE, BLOCK_SIZE, Character.getNumericValue(subChar), TYPE_KEY, STATE_COINAREA);
						objects.add(newObject);
					}

					if (Character.getNumericValue(typeChar) == 13) {
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE, BLOCK_SIZE, Character.getNumericValue(subChar), TYPE_DOOR, STATE_COINAREA);
						objects.add(newObject);
					}

					if (Character.getNumericValue(typeChar) == 31) {
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE, BLOCK_SIZE, Character.getNumericValue(subChar), TYPE_ARROW, STATE_COINAREA);
						objects.add(newObject);
					}


					if (Character.getNumericValue(typeChar) == 10) {
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE, BLOCK_SIZE, Character.getNumericValue(subChar), TYPE_ACCBLOCK, STATE_COINAREA);
						objects.add(newObject);
					}
					if (Character.getNumericValue(typeChar) == 21) {
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE, BLOCK_SIZE, Character.getNumericValue(subChar), TYPE_LIANA, STATE_COINAREA);
						objects.add(newObject);
					}
					if (Character.getNumericValue(typeChar) == 11) {
						Object newObject = new Object(i * BLOCK_SIZE / 2 + 20, j * BLOCK_SIZE, BLOCK_SIZE, Character.getNumericValue(subChar), TYPE_BONUS, STATE_COINAREA);
						objects.add(newObject);
					}

				}
			}
		}
	}


	public void doKeyAction(int subtype) {

		// Removing while iterating skips entries, so the sweep is repeated
		for (int attempt = 0; attempt < 20; attempt++) {
			for (int w = 0; w < objects.size(); w++) {
				scanObject = objects.get(w);
				
				if (scanObject.subtype == subtype
						&& scanObject.typeObject == TYPE_DOOR)
				{
					objects.remove(scanObject);
				}
				if (scanObject.subtype == subtype
						&& scanObject.typeObject == TYPE_KEY)
				{
					objects.remove(scanObject);
				}
			}

		}
	}

	/**
	 * Leaf parameters pass straight to the Leaf constructor; update then moves the leaf each
	 * frame.
	 */
	public static void doLeafs(int x, int y, double r, int rotationImg, float s) {

		Leaf newLeaf = new Leaf(x, y, r, rotationImg, s);
		leafs.add(newLeaf);
	}

	private void doInteraction(Object o) {

		// A key removes every door and key sharing its subtype, so the key itself disappears along
		// with its doors.
		if (o.typeObject == TYPE_KEY) {
			if (!Var.mute){
			Assets.Scink.play(Var.SOUND_VOLUME);
			}
			doKeyAction(o.subtype);
		} else if (o.typeObject == TYPE_BONUS) {
			if (!Var.mute){
			Assets.Scink.play(Var.SOUND_VOLUME);
			}
			bonus = 1;
			objects.remove(o);
		} else {
			// All types other than key and bonus are left to the balloon, which receives the type
			// and subtype.
			_baloon.interractObject(o.typeObject, o.subtype);
		}

	}


	/**
	 * Reads _baloon, so init must have run first.
	 */
	public void nulify() {
		bonus = 0;
		 currentObject = null;
		 addSpecialHeight = 0;

		for (int i = 0; i < objects.size(); i++) {

			currentObject = objects.get(i);
			objects.remove(currentObject);

		}
		for (int j = 0; j < leafs.size(); j++) {

			currentLeaf = leafs.get(j);
			leafs.remove(currentLeaf);
		}


		newGame = true;
		objects.removeAll(objects);
		leafs.removeAll(leafs);

		// Unlike update, this offset has no 120/60 margins and reuses the old area size.
		AREA_X_CORRECT = (float)_baloon.centerX / Var.SCREEN_WIDTH * (AREA_WIDTH - Var.SCREEN_WIDTH);
		AREA_Y_CORRECT = (float)_baloon.centerY / 694f * (AREA_HEIGHT - Var.SCREEN_HEIGHT + 60);		
		AREA_KOEF_WIDTH = 1;
		AREA_KOEF_HEIGHT = 1;
	}
	
	public void recover() {
		for (int i = 0; i < objects.size(); i++) {
			currentObject = objects.get(i);
			// Objects below y 554 are removed first, and removeAll(objects) then empties the list,
			// so objects is empty on return.
			if(currentObject.y_rect > 554){
			objects.remove(currentObject);
			}
		

		}
	

		objects.removeAll(objects);
		objects.removeAll(leafs);
		AREA_X_CORRECT = (float)_baloon.centerX / Var.SCREEN_WIDTH * (AREA_WIDTH - Var.SCREEN_WIDTH);
		AREA_Y_CORRECT = (float)_baloon.centerY / 694f * (AREA_HEIGHT - Var.SCREEN_HEIGHT + 60);		
		AREA_KOEF_WIDTH = 1;
		AREA_KOEF_HEIGHT = 1;
	}

	/**
	 * Both getters return the fields themselves, so changes made by a caller alter this object's
	 * state.
	 */
	public ArrayList<Object> getObjectsList() {

		return objects;
	}

	public ArrayList<Leaf> getLeafsList() {
		return leafs;
	}


}
