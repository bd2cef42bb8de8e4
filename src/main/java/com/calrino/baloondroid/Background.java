package com.calrino.baloondroid;

/**
 * Parallax offsets for the background and two cloud layers.
 */
public class Background {

    public float centerX, centerY;
    public float center2X, center2Y;
    public float center3X, center3Y;

    public void init() {

        centerX = 0;
        centerY = 0;

    }

    /**
     * When areaHeight is 634 or less the Y offsets stay fixed. An image exactly 634 high makes the
     * divisor zero, and the float result becomes infinite.
     */
    public void update(int areaWidth, int areaHeight, int areaXCorrect, int areaYCorrect, int baloonX, int baloonY) {


        float W = areaXCorrect;
        float H = baloonY;

        // Example: areaXCorrect 200, areaWidth 500 and a background width of 1000 give 100.
        centerX =  W * ((float) areaWidth / Assets.BMbg.getWidth());

        if (areaHeight > Var.SCREEN_HEIGHT) {
            centerY = H * (H / Var.SCREEN_HEIGHT / (Assets.BMbg.getHeight() - Var.SCREEN_HEIGHT));
        } else {
            centerY = 40;
        }

        center2X = W * ((float) Assets.BMcloud.getWidth() / areaWidth);

        if (areaHeight > Var.SCREEN_HEIGHT) {
            center2Y = H * (H / Var.SCREEN_HEIGHT / (Assets.BMcloud.getHeight() - Var.SCREEN_HEIGHT));
        } else {
            center2Y = -80;
        }

        center3X = W * ((float) Assets.BMcloud2.getWidth() / areaWidth);

        if (areaHeight > Var.SCREEN_HEIGHT) {
            center3Y = H * (H / Var.SCREEN_HEIGHT / (Assets.BMcloud2.getHeight() - Var.SCREEN_HEIGHT));
        } else {
            center3Y = -80;
        }
    }
    public void recover() {
    }

    public void nulify() {

    }
}
