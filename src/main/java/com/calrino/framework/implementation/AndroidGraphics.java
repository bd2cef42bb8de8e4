/*
 * Draws on a Canvas wrapped around the framebuffer, so every call lands in the bitmap that the
 * render view later stretches to the screen. Images are decoded from assets into AndroidImage, and
 * the draw calls cast an Image back to AndroidImage to reach its bitmap. Three reused Paint
 * objects carry the per-call settings: plain fills, anti-aliased text, and filtered bitmaps for
 * drawImageRAA.
 */
package com.calrino.framework.implementation;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.calrino.baloondroid.Assets;
import com.calrino.framework.Graphics;
import com.calrino.framework.Image;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws into the framebuffer. Text uses Assets.tf once it is set.
 */
public class AndroidGraphics implements Graphics {
    AssetManager assets;
    /**
     * Every draw call goes through this one canvas, so the calls must come from one thread, the
     * render thread.
     */
    Canvas canvas;
    Paint paint = new Paint();
    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint smooth = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.canvas = new Canvas(frameBuffer);
    }

    @Override
    public Image newImage(String fileName, ImageFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks for 32-bit ARGB pixels so that transparency survives decoding.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try (InputStream in = assets.open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null for data it cannot decode, rather than throwing.
            if (bitmap == null) {
                throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
            }
            return new AndroidImage(bitmap);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'", e);
        }
    }

    @Override
    public void drawImage(Image image, int x, int y) {
        // A null paint draws the bitmap unfiltered, without anti-aliasing.
        canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, null);
    }

    @Override
    public void drawString(String text, int x, int y, int color, int size) {
        drawText(text, x, y, color, size, Paint.Align.CENTER);
    }

    @Override
    public void drawStringL(String text, int x, int y, int color, int size) {
        drawText(text, x, y, color, size, Paint.Align.LEFT);
    }

    private void drawText(String text, int x, int y, int color, int size, Paint.Align align) {
        // The typeface is set on every call, so a value assigned to Assets.tf later takes effect
        // on the next text drawn.
        textPaint.setTypeface(Assets.tf);
        textPaint.setColor(color);
        textPaint.setTextSize(size);
        textPaint.setTextAlign(align);
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public void drawImageR(Image image, int x, int y, int pivotX, int pivotY, int degrees, int scaleX) {
        drawRotated(image, x, y, pivotX, pivotY, degrees, scaleX, null);
    }

    @Override
    public void drawImageRAA(Image image, int x, int y, int pivotX, int pivotY, int degrees, int scaleX) {
        drawRotated(image, x, y, pivotX, pivotY, degrees, scaleX, smooth);
    }

    private void drawRotated(Image image, int x, int y, int pivotX, int pivotY, int degrees,
                             int scaleX, Paint imagePaint) {
        // save and restore keep the rotation and mirroring from reaching later draws on the shared
        // canvas.
        canvas.save();
        canvas.rotate(degrees, pivotX, pivotY);
        // The last transform added applies to the points first, so the bitmap is mirrored and then
        // rotated about the same pivot. Example: with scaleX -1, a pixel 10 px right of pivotX
        // lands 10 px to its left.
        canvas.scale(scaleX, 1, pivotX, pivotY);
        canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, imagePaint);
        canvas.restore();
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Width and height become right and bottom edges: x 10 with width 5 fills up to x 15.
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawARGB(int a, int r, int g, int b) {
        canvas.drawARGB(a, r, g, b);
    }
}
