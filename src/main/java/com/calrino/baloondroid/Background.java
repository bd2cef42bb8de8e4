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
     * When k is 634 or less the Y offsets stay fixed. An image exactly 634 high makes the divisor
     * zero, and the float result becomes infinite.
     */
    public void update(int a,  int k, int baloonX, int baloonY, int vW, int vH) {


        float W = baloonX;
        float H = vH;

        // Example: baloonX 200, a 500 and a background width of 1000 give 100.
        centerX =  W * ((float)a / (float)Assets.BMbg.getWidth());

        if (k > 634) {
            centerY = H * (H / (float)634 / (float)(Assets.BMbg.getHeight()-634));
        } else {
            centerY = 40;
        }

        center2X = W * ((float)Assets.BMcloud.getWidth() / (float)a);

        if (k > 634) {
            center2Y = H * (H / (float)634 / (float)(Assets.BMcloud.getHeight()-634));
        } else {
            center2Y = -80;
        }

        center3X = W * ((float)Assets.BMcloud2.getWidth() / (float)a);

        if (k > 634) {
            center3Y = H * (H / (float)634 / (float)(Assets.BMcloud2.getHeight()-634));
        } else {
            center3Y = -80;
        }
    }
    public void recover() {
    }

    public void nulify() {

    }
}
