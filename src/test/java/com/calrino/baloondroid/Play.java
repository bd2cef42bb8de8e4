/*
 * Plays the game inside a Robolectric test, acting as the device would. start builds and resumes
 * the activity and keeps the controller, the game and its view, which every later step uses, so it
 * must run first. run reads a script of semicolon-separated steps and turns each one into a touch,
 * key, lifecycle call, preference write, frame or screenshot. report then prints what the run left
 * behind: toasts, started activities, vibration, ad calls, music state and saved preferences.
 */
package com.calrino.baloondroid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calrino.framework.implementation.AndroidGame;
import com.calrino.framework.implementation.AndroidMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.TreeMap;

import ads.AdStandIn;

/**
 * The start: launches SampleGame on a 414x634 display and plays it as a device would, by the
 * steps in -Dplay (see README.md). The device's part only: finger events to the game's view,
 * frames run by calling what the render loop calls, the framebuffer saved as a picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w414dp-h634dp-port-mdpi")
public class Play {
    ActivityController<SampleGame> controller;
    SampleGame game;
    View view;

    @Test
    public void play() throws Exception {
        start();
        // Without -Dplay, the run draws one frame and saves it as menu.png.
        run(System.getProperty("play", "frames 1; shot menu"));
        report();
    }

    void start() {
        // The host tells MediaPlayer what the media is: one second of sound.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(SampleGame.class).setup();
        game = controller.get();
        // Touches go to the first child of the content frame, which holds what the game draws.
        view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    void run(String steps) throws IOException {
        // A blank step, such as the one between "; ;", trims to a[0] equal to "" and falls into
        // the empty case.
        for (String step : steps.split(";")) {
            String[] a = step.trim().split("\\s+");
            switch (a[0]) {
                case "frames": frames(Integer.parseInt(a[1])); break;
                // A tap sends down and up at one point before a single frame, so the screen sees
                // both events in the same update.
                case "tap": touch(MotionEvent.ACTION_DOWN, a); touch(MotionEvent.ACTION_UP, a); frames(1); break;
                case "down": touch(MotionEvent.ACTION_DOWN, a); frames(1); break;
                case "move": touch(MotionEvent.ACTION_MOVE, a); frames(1); break;
                case "up": touch(MotionEvent.ACTION_UP, a); frames(1); break;
                case "back":
                    // Back sends no frame, so its effect is only painted by a later step.
                    game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "pause": controller.pause(); break;
                case "resume": controller.resume(); break;
                // commit writes synchronously, so the next frame already reads the new value.
                case "pref": prefs().edit().putInt(a[1], Integer.parseInt(a[2])).commit(); break;
                case "shot": shot(a[1]); break;
                case "": break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
        }
    }

    /** What the render loop does for each frame, with 1/60 s as the time step. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            // 100f / 60 is about 1.67, which is 1/60 s counted in hundredths of a second.
            game.getCurrentScreen().update(100f / 60);
            game.getCurrentScreen().paint(100f / 60);
        }
    }

    void touch(int action, String[] step) {
        long now = SystemClock.uptimeMillis();
        // The last argument, 0, is the meta state, so no modifier keys are held.
        MotionEvent event = MotionEvent.obtain(now, now, action,
                Float.parseFloat(step[1]), Float.parseFloat(step[2]), 0);
        view.dispatchTouchEvent(event);
        // The event is recycled only after dispatch returns, because the view works on it during
        // the call.
        event.recycle();
    }

    SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return game.getSharedPreferences(Var.PrefKey, 0);
    }

    boolean themePlaying() throws ReflectiveOperationException {
        // Reads the private player held by the theme music to learn whether it is sounding.
        return ((MediaPlayer) field(AndroidMusic.class, Assets.Stheme, "mediaPlayer")).isPlaying();
    }

    void shot(String name) throws IOException {
        File dir = new File("target/play");
        // mkdirs does nothing when the directory already exists, so repeated shots overwrite files
        // of the same name.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            ((Bitmap) field(AndroidGame.class, game, "frameBuffer")).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are wrapped so that shot and run only declare IOException.
            throw new IOException(e);
        }
        System.out.println(name + ": " + game.getCurrentScreen().getClass().getSimpleName());
    }

    static java.lang.Object field(Class<?> type, java.lang.Object owner, String name)
            throws ReflectiveOperationException {
        // getDeclaredField searches only the given class, so type must be the class that declares
        // the field, not a subclass.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    void report() throws ReflectiveOperationException {
        System.out.println("toasts shown: " + ShadowToast.shownToastCount());
        for (String text : game.getResources().getStringArray(
                game.getResources().getIdentifier("toasts", "array", game.getPackageName()))) {
            if (ShadowToast.showedToast(text)) System.out.println("  " + text);
        }
        Intent intent;
        // getNextStartedActivity removes each intent as it returns it, so the loop drains the
        // queue.
        while ((intent = shadowOf(game).getNextStartedActivity()) != null) {
            System.out.println("activity started: " + intent.getAction() + " " + intent.getData());
        }
        System.out.println("last vibration: " + shadowOf(game.getSystemService(Vibrator.class)).getMilliseconds() + " ms");
        System.out.println("ads: banner " + (AdStandIn.isBannerVisible() ? "shown" : "hidden")
                + ", interstitials " + AdStandIn.getInterstitials());
        System.out.println("theme music: " + (themePlaying() ? "playing" : "paused"));
        // A TreeMap prints the preferences sorted by key, so the output is stable between runs.
        System.out.println("preferences: " + new TreeMap<>(prefs().getAll()));
    }
}
