package com.calrino.framework;

/**
 * What a screen can reach of the running game.
 */
public interface Game {

    Audio getAudio();

    Input getInput();

    Graphics getGraphics();

    void setScreen(Screen screen);

    Screen getCurrentScreen();

    Screen getInitScreen();

    /**
     * Shows message number i (0: a locked level, 1: a reminder to rate the game).
     */
    void doToast(int i);

    /**
     * Opens the game's page in the store app.
     */
    void doRate();

    void onAdVisible();

    void onAdInvisible();

    void onIntVisible();

    /**
     * The latest accelerometer reading.
     */
    float getGravity();
}
