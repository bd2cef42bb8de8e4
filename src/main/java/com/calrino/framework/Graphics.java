package com.calrino.framework;

public interface Graphics {

    enum ImageFormat {
        ARGB8888
    }

    /**
     * Loads an image from assets/.
     */
    Image newImage(String fileName, ImageFormat format);

    void drawImage(Image image, int x, int y);

    /**
     * Text centred on x, with its baseline at y.
     */
    void drawString(String text, int x, int y, int color, int size);

    /**
     * Text starting at x, with its baseline at y.
     */
    void drawStringL(String text, int x, int y, int color, int size);

    /**
     * Draws the image at x, y, rotated by degrees about the pivot and mirrored about it when
     * scaleX is -1.
     */
    void drawImageR(Image image, int x, int y, int pivotX, int pivotY, int degrees, int scaleX);

    /**
     * drawImageR, smoothed.
     */
    void drawImageRAA(Image image, int x, int y, int pivotX, int pivotY, int degrees, int scaleX);

    void drawRect(int x, int y, int width, int height, int color);

    void drawARGB(int a, int r, int g, int b);
}
