/*
 * Connects the framework to one activity. onCreate builds the framebuffer, render view, graphics,
 * audio and input around the same bitmap and picks the first screen. The lifecycle callbacks pass
 * pause and resume on to the current screen and turn accelerometer listening on and off. Screens
 * run on the render thread, so work that needs the UI thread, such as toasts, is posted there.
 */
package com.calrino.framework.implementation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.calrino.baloondroid.Var;
import com.calrino.framework.Audio;
import com.calrino.framework.Game;
import com.calrino.framework.Graphics;
import com.calrino.framework.Input;
import com.calrino.framework.Screen;

import ads.AdStandIn;

/**
 * The activity that hosts a game: a 414x634 framebuffer, drawn scaled to the render view.
 */
public abstract class AndroidGame extends Activity implements Game, SensorEventListener {
    Bitmap frameBuffer;
    AndroidFastRenderView renderView;
    Graphics graphics;
    Audio audio;
    Input input;
    Screen screen;
    SensorManager sensorManager;
    /**
     * Last x-axis acceleration; stays 0 on a device with no accelerometer, because no listener is
     * registered then.
     */
    float gravity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This single bitmap is written by AndroidGraphics and read by the render view each frame.
        frameBuffer = Bitmap.createBitmap(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
        renderView = new AndroidFastRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        audio = new AndroidAudio(this);
        // Input registers itself as the view's touch listener and gets the framebuffer size so it
        // can scale view coordinates down to it.
        input = new AndroidInput(renderView, Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Assigned directly rather than through setScreen, so the first screen gets no update(0)
        // here; onResume, which follows onCreate, calls its resume.
        screen = getInitScreen();
        setContentView(renderView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and unregistered on pause, so the sensor is not read while the
        // activity is in the background.
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
        screen.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        screen.pause();
        // The screen is disposed only when the activity is finishing; an ordinary pause keeps it
        // for the next resume.
        if (isFinishing()) {
            screen.dispose();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is acceleration along the device's x axis in m/s², so it changes as the device
        // tilts left and right.
        gravity = event.values[0];
    }

    @Override
    public float getGravity() {
        return gravity;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    /**
     * The new screen is updated once here, so that it is never painted before its first update.
     * It becomes current first, so a switch that it makes in that update stands.
     */
    @Override
    public void setScreen(Screen screen) {
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        this.screen = screen;
        screen.update(0);
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }

    @Override
    public void doToast(final int i) {
        // Callers run on the render thread, which has no Looper, and a Toast must be shown from a
        // thread that has one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The string array is looked up by name at run time; i must be a valid index into
                // it, or the UI thread throws.
                String[] toasts = getResources().getStringArray(
                        getResources().getIdentifier("toasts", "array", getPackageName()));
                Toast.makeText(AndroidGame.this, toasts[i], Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void doRate() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getPackageName())));
    }

    @Override
    public void onAdVisible() {
        AdStandIn.setBannerVisible(true);
    }

    @Override
    public void onAdInvisible() {
        AdStandIn.setBannerVisible(false);
    }

    @Override
    public void onIntVisible() {
        AdStandIn.showInterstitial();
    }
}
