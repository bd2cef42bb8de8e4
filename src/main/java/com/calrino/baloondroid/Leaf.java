/*
 * Holds one leaf particle's position, rotation value and speed, a translucent colour with random
 * red and green and no blue, and a 4x4 rectangle at its starting point.
 */
package com.calrino.baloondroid;

import android.graphics.Color;
import android.graphics.Rect;

import java.util.Random;

public class Leaf {

    float centerX = 0, centerY = 0;
    double centerR = 0;

    float speed = 0;
    float speedX = 0, speedY = 0;
    private Rect r;

    int color;

    public Leaf(int x, int y, double r, int rotationImg, float allspeed) {

        centerX = x;
        centerY = y;

        speedX = x;
        speedY = y;
        centerR = r;

        speed = allspeed;


        Random rnd = new Random();
        color = Color.argb(100, (new Random().nextInt(150)), (rnd.nextInt(100) + 80), 0);


        this.r = new Rect((int) centerX, (int) centerY, (int) centerX + 4,  (int) centerY + 4);

    }



    public void init() {

    }

    public void update() {

    }

    public Rect getRect() {
       return r;
    }
}
