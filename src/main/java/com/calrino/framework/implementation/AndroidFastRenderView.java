/*
 * Owns the render thread. surfaceCreated starts it, and surfaceDestroyed clears running and waits
 * for it to end. Each pass measures the elapsed time, has the current screen update and paint into
 * the shared framebuffer, and then copies that bitmap, stretched, onto the whole surface frame.
 */
package com.calrino.framework.implementation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Runs the game loop while its surface exists: update, then paint, the current screen, and the
 * framebuffer drawn scaled to the view.
 */
public class AndroidFastRenderView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
    AndroidGame game;
    Bitmap frameBuffer;
    Thread renderThread;
    /**
     * Written on the UI thread and read by the render thread; volatile makes the stop visible to
     * the loop.
     */
    volatile boolean running = false;

    public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        // Keeps retrying the join after an interruption, so the surface is never drawn on after
        // this callback returns.
        while (true) {
            try {
                renderThread.join();
                return;
            } catch (InterruptedException e) {
                // retry
            }
        }
    }

    @Override
    public void run() {
        SurfaceHolder holder = getHolder();
        long startTime = System.nanoTime();
        while (running) {
            // deltaTime in hundredths of a second
            float deltaTime = (System.nanoTime() - startTime) / 10000000.000f;
            startTime = System.nanoTime();

            // The current screen is fetched again for paint, so a screen switched to during update
            // is the one painted.
            game.getCurrentScreen().update(deltaTime);
            game.getCurrentScreen().paint(deltaTime);

            Canvas canvas = holder.lockCanvas();
            // lockCanvas gives null while the surface is not ready; that frame is updated and
            // painted but not posted.
            if (canvas == null) {
                continue;
            }
            canvas.drawBitmap(frameBuffer, null, holder.getSurfaceFrame(), null);
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
