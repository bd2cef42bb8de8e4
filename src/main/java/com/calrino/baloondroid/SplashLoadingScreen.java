/*
 * Runs only until its first update, which loads splash.png into Assets.splash and then switches to
 * LoadingScreen. The render loop fetches the current screen again before painting, so after that
 * switch this screen's empty paint is not what gets drawn.
 */
package com.calrino.baloondroid;

import android.content.Context;

import com.calrino.framework.Game;
import com.calrino.framework.Graphics.ImageFormat;
import com.calrino.framework.Screen;

/**
 * The first screen: it loads the splash image, which LoadingScreen paints, and hands over to it.
 */
public class SplashLoadingScreen extends Screen {
    Context context;

    public SplashLoadingScreen(Game game, Context context) {
        super(game);
        this.context = context;
    }

    @Override
    public void update(float deltaTime) {
        Assets.splash = game.getGraphics().newImage("splash.png", ImageFormat.ARGB8888);
        game.setScreen(new LoadingScreen(game, context));
    }

    @Override
    public void paint(float deltaTime) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void backButton() {

    }
}
