/*
 * Moves the balloon under the fan's wind. Each update derives a push from the distance and
 * direction between balloon and vent, applies drag and a constant downward drift, cancels velocity
 * blocked by collision flags, then moves the balloon and rebuilds three hit rectangles. The static
 * interractObject takes an object type and subtype and sets the dead, win and blocking flags that
 * the next update consumes and clears. Position, speed and flags are static, so all instances
 * share one balloon. init resets it before a level, and doStartPosition places it.
 */
package com.calrino.baloondroid;

import android.graphics.Rect;
import android.util.Log;

import com.calrino.framework.Image;

import java.util.ArrayList;

public class Baloon {
    public static double centerX = 0, centerY = 0, centerR = 0;
    private static double speedX = 0, speedY = 0;
    private static int screen_height = Var.SCREEN_HEIGHT;
    private static double gravityAcc = 0.5;
    public static int scaleX = 1;
    static float acc;
    public static int score = 0;
    public static int coins = 0;
    private static Image baloonImg = Assets.BMbaloon;
    public static boolean turbo;
    public static boolean deadBaloon = false;
    public static boolean winBaloon = false;
    private static Rect r;
    private static Rect r2;
    private static Rect r3;
    private static boolean onYmax = false;
    private static boolean onYmin = false;
    private static boolean onXmin = false;
    private static boolean onXmax = false;


    /**
     * The push strength is maxLength minus distance/100, so with 2 it reaches zero 200 px from the
     * vent.
     */
    private static int maxLength = 2;
    private static double wind = 0.04;

    private static boolean doingSound = false;

    Background _bg;

    private ArrayList<Star> stars = new ArrayList<Star>();

    public double speedR;
    public int speedRHead;
    private double gravity = 0;

    public boolean platformGoat = false;
    Star s;

    private float fanAcc = 0.1f;
    public float fanSpeed = 1;
    private int fanMaxSpeed = 1;
    public int fanRotation = 0;

    private long startTime;
    private long pauseTime = 0;
    public int time = 0;
    private boolean timeBol = false;

    public void init() {
        startTime = System.currentTimeMillis();

        timeBol = false;

        _bg = new Background();

        coins = 0;
        score = 0;
        deadBaloon = false;
        winBaloon = false;
        baloonImg = Assets.BMbaloon;

        // The hit boxes start far away at 20000, so nothing overlaps them until the first update
        // rebuilds them around the balloon.
        r = new Rect(20000, 20000, 20000, 20000);
        r2 = new Rect(20000, 20000, 20000, 20000);
        r3 = new Rect(20000, 20000, 20000, 20000);

        speedX = 0;
        speedY = 0;
    }

    public void update(float gravity, boolean fanMove, int ventCenterX, int ventCenterY, float deltaTime) {

        // The clock starts on the first update rather than in init, so time counts whole seconds
        // from the first frame of play.
        if (!timeBol) {
            startTime = System.currentTimeMillis();
            timeBol = true;
        }

        time = (int) ((System.currentTimeMillis()-startTime)/1000);

        double dx = centerX - ventCenterX;
        double dy = centerY - ventCenterY;

        // Example: a balloon 50 px from the vent gives 2 - 0.5 = 1.5. At 200 px or more, or
        // whenever the fan is still, the push is zero.
        double length = (maxLength-Math.sqrt((dx*dx)+(dy*dy))/100);
        if (length <= 0 || !fanMove) {
            length = 0;
        }

        // Fan speed rises by 0.1 per frame up to about 1 while the fan moves and loses 5% per
        // frame otherwise, so the wind fades rather than stopping at once.
        if (fanMove) {
            if (fanSpeed < fanMaxSpeed) {
                fanSpeed += fanAcc;
            }
        } else {
            fanSpeed *= 0.95;
        }
        Vent.speed = fanSpeed;

 // This is the angle in degrees that makes the sine and cosine below push the balloon straight
 // away from the vent. A balloon directly above the vent (dx 0, dy negative) gives 0, so the whole
 // push goes upward.
 double windAngle = (-Math.atan2(dx, dy)/(Math.PI/180)+180);

        speedX += length*fanSpeed * Math.sin((Math.PI/180)*windAngle)*MovingObjects.AREA_KOEF_WIDTH;
        speedY -= length*fanSpeed * Math.cos((Math.PI/180)*windAngle)*MovingObjects.AREA_KOEF_HEIGHT;

        // Drag of 3% per frame on both axes, plus 0.1 downward each frame, so the balloon sinks
        // when the fan stops.
        speedY*=0.97;
        speedX*=0.97;
        speedY += 0.1;

        // Flags from interractObject cancel only the velocity heading into the obstacle, so the
        // balloon can still move away from it.
        if (speedX > 0 && onXmax) {
            speedX = 0;
        }

        if (speedX < 0 && onXmin) {
            speedX = 0;
        }

        if (speedY > 0 && onYmax) {
            speedY = 0;
        }

        if (speedY < 0 && onYmin) {
            speedY = 0;
        }

        centerX += speedX;
        centerY += speedY;

        fanRotation+=60*fanSpeed;
        speedR = speedX*1.5;
        // Three overlapping boxes: r is 26x46, r2 is a 10x78 vertical strip and r3 is a 50x22
        // horizontal band.
        r = new Rect((int)centerX-13, (int)centerY-16, (int)centerX+13, (int)centerY+30);
        r2 = new Rect((int)centerX-5, (int)centerY-19, (int)centerX+5, (int)centerY+59);
        r3 = new Rect((int)centerX-25, (int)centerY-7, (int)centerX+25, (int)centerY+15);

        // The flags are cleared after each move, so an obstacle blocks only if interractObject
        // reports it again before the next update.
        onYmax = false;
        onYmin = false;
        onXmin = false;
        onXmax = false;

        // Rising under the fan rearms the landing sound, so Sdoing plays once per landing.
        if (fanMove && speedY < 0) {
            doingSound = false;
        }

    }

    public static void interractObject(int type, int subtype) {

        // Blocks, moving blocks and doors mark the balloon dead and nudge it one pixel back
        // against its travel. They also set the matching flag, so the next update zeroes that
        // velocity component.
        if (type == MovingObjects.TYPE_NORMALBLOCK || type == MovingObjects.TYPE_NORMALBLOCK2
                || type == MovingObjects.TYPE_MOVINGBLOCK) {
            deadBaloon = true;

            if (speedY > 0) {
                onYmax = true;
                centerY--;
            } else if (speedY < 0) {
                onYmin = true;
                centerY++;
            }

            if (speedX > 0) {
                onXmax = true;
                centerX--;
            } else if (speedX < 0) {
                onXmin = true;
                centerX++;
            }
        }
        if (type == MovingObjects.TYPE_DOOR) {
            deadBaloon = true;

            if (speedY > 0) {
                onYmax = true;
                centerY--;

            } else if (speedY < 0) {
                onYmin = true;
                centerY++;
            }

            if (speedX > 0) {
                onXmax = true;
                centerX--;
            } else if (speedX < 0) {
                onXmin = true;
                centerX++;
            }
        }

        // Subtype 0 stops downward motion and subtype 1 stops upward motion. Horizontal speed is
        // cleared in both cases.
        if (type == MovingObjects.TYPE_STARTBLOCK) {

            if (speedY >= 0 && subtype == 0) {
                if (!Var.mute && !doingSound) {
                    Assets.Sdoing.play(Var.SOUND_VOLUME);
                    doingSound = true;
                }
                onYmax = true;
            }
            if (speedY <= 0 && subtype == 1) {
                if (!Var.mute && !doingSound) {
                    Assets.Sdoing.play(Var.SOUND_VOLUME);
                    doingSound = true;
                }
                onYmin = true;
            }
            speedX = 0;
        }
        if (type == MovingObjects.TYPE_FINISHBLOCK) {

            winBaloon = true;

            if (speedY >= 0) {
                onYmax = true;
            }
            speedX = 0;
        }

        // Each contact adds 0.04 of speed: subtype 0 pushes left, 1 right, 2 up and 3 down.
        if (type == MovingObjects.TYPE_WINDBLOCK) {

            if (subtype == 0) {
                speedX -= wind;
            }
            if (subtype == 1) {
                speedX += wind;
            }
            if (subtype == 2) {
                speedY -= wind;
            }
            if (subtype == 3) {
                speedY += wind;
            }

        }

    }


    public void doStartPosition(int sX, int sY) {
        centerX = sX;
        centerY = sY;

        Log.w("AAAAAa", String.valueOf(sX));
    }

    public void nulify() {
        score = 0;
        deadBaloon = false;
        winBaloon = false;
        centerY = 0; centerX = 0;        speedY = 0; speedX = 0;

    }

    public static Image getImg() {
        return baloonImg;
    }
    public static Rect getRect() {
        return r;
    }
    public static Rect getRect2() {
        return r2;
    }
    public static Rect getRect3() {
        return r3;
    }

    public ArrayList getObjectsList() {
        return stars;
    }

}
