/*
 * Loads every image and sound the game uses into the static fields of Assets, then hands control
 * to the main menu. All loading happens inside one update call. Each newImage and createSound call
 * runs in turn on the calling thread, and only after the last one does update replace this screen
 * with a MainMenuScreen built from the same game and context. While this screen is current, paint
 * shows the splash image with a loading label.
 */
package com.calrino.baloondroid;

import android.content.Context;
import android.graphics.Color;

import com.calrino.framework.Game;
import com.calrino.framework.Graphics;
import com.calrino.framework.Graphics.ImageFormat;
import com.calrino.framework.Screen;

public class LoadingScreen extends Screen {
    /**
     * Held only so it can be passed on to MainMenuScreen; this screen makes no calls on it itself.
     */
    Context context;
	
	/**
	 * The context is kept unchanged, so the menu and the screens it opens all receive this same
	 * object.
	 */
	public LoadingScreen(Game game, Context context) {
        super(game);
        this.context = context;
    }

    @Override
    public void update(float deltaTime) {
    	// Each image is requested as ARGB8888 and stored in a static Assets field, so screens
    	// created later can draw it without loading it again. Any field another screen draws must
    	// be assigned here, before the setScreen call at the end.
    	Graphics g = game.getGraphics();
        Assets.menu = g.newImage("main.png", ImageFormat.ARGB8888);
        
        Assets.help = g.newImage("help.png", ImageFormat.ARGB8888);
        Assets.help2 = g.newImage("help2.png", ImageFormat.ARGB8888);
        Assets.help3 = g.newImage("help3.png", ImageFormat.ARGB8888);
        
        Assets.BMpopup = g.newImage("popup.png", ImageFormat.ARGB8888);
        Assets.BMbtbg2 = g.newImage("bt_bg3.png", ImageFormat.ARGB8888);
        Assets.BMpauseBt = g.newImage("bt_pause.png", ImageFormat.ARGB8888);
        Assets.BMplayBt = g.newImage("bt_play.png", ImageFormat.ARGB8888);
        Assets.BMbackBt = g.newImage("bt_back.png", ImageFormat.ARGB8888);
        Assets.BMsoundOn = g.newImage("bt_sound_on.png", ImageFormat.ARGB8888);
        Assets.BMsoundOff = g.newImage("bt_sound_off.png", ImageFormat.ARGB8888);

        Assets.BMbaloon = g.newImage("baloon4.png", ImageFormat.ARGB8888);
        Assets.BMvrtula = g.newImage("vrtula.png", ImageFormat.ARGB8888);
        Assets.BMnormalblock = g.newImage("normalblock.png", ImageFormat.ARGB8888);
        Assets.BMnormal0 = g.newImage("normal0.png", ImageFormat.ARGB8888);
        Assets.BMnormaldl1 = g.newImage("normaldl1.png", ImageFormat.ARGB8888);
        Assets.BMnormaldl2 = g.newImage("normaldl2.png", ImageFormat.ARGB8888);
        Assets.BMnormaldp1 = g.newImage("normaldp1.png", ImageFormat.ARGB8888);
        Assets.BMnormaldp2 = g.newImage("normaldp2.png", ImageFormat.ARGB8888);
        Assets.BMnormalp2 = g.newImage("normalp2.png", ImageFormat.ARGB8888);
        Assets.BMnormall2 = g.newImage("normall2.png", ImageFormat.ARGB8888);
        Assets.BMnormalp3 = g.newImage("normalp3.png", ImageFormat.ARGB8888);
        Assets.BMnormall3 = g.newImage("normall3.png", ImageFormat.ARGB8888);
        Assets.BMstart0 = g.newImage("start0.png", ImageFormat.ARGB8888);
        Assets.BMfinish0 = g.newImage("finish0.png", ImageFormat.ARGB8888);
        Assets.BMnormall = g.newImage("normall.png", ImageFormat.ARGB8888); 
        Assets.BMnormalp = g.newImage("normalp.png", ImageFormat.ARGB8888);
        
        Assets.BMmovingBlock = g.newImage("movingB.png", ImageFormat.ARGB8888);
        Assets.BMmovingBlock2 = g.newImage("movingB2.png", ImageFormat.ARGB8888);
        Assets.BMmovingBlock3 = g.newImage("movingB3.png", ImageFormat.ARGB8888);
        Assets.BMmovingBlock4 = g.newImage("movingB4.png", ImageFormat.ARGB8888);
       
        Assets.BMtree1 = g.newImage("tree1.png", ImageFormat.ARGB8888);
        Assets.BMtree2 = g.newImage("tree2.png", ImageFormat.ARGB8888);
        Assets.BMtree3 = g.newImage("tree3.png", ImageFormat.ARGB8888);   
        Assets.BMkey0 = g.newImage("key0.png", ImageFormat.ARGB8888);
        Assets.BMkey1 = g.newImage("key1.png", ImageFormat.ARGB8888);
        Assets.BMkey2 = g.newImage("key2.png", ImageFormat.ARGB8888);
        Assets.BMkey3 = g.newImage("key3.png", ImageFormat.ARGB8888);
        Assets.BMdoor0 = g.newImage("door0.png", ImageFormat.ARGB8888);
        Assets.BMdoor1 = g.newImage("door1.png", ImageFormat.ARGB8888);
        Assets.BMdoor2 = g.newImage("door2.png", ImageFormat.ARGB8888);
        Assets.BMdoor3 = g.newImage("door3.png", ImageFormat.ARGB8888);
        
        Assets.BMarrowp = g.newImage("arrowp.png", ImageFormat.ARGB8888);
        Assets.BMarrowl = g.newImage("arrowl.png", ImageFormat.ARGB8888);
        
        Assets.BMbg = g.newImage("bg.png", ImageFormat.ARGB8888);
        Assets.BMcloud = g.newImage("cloud.png", ImageFormat.ARGB8888);
        Assets.BMcloud2 = g.newImage("cloud2.png", ImageFormat.ARGB8888);
        
        Assets.BMvent1 = g.newImage("vent1.png", ImageFormat.ARGB8888);
        Assets.BMvent2 = g.newImage("vent2.png", ImageFormat.ARGB8888);
        Assets.BMvent3 = g.newImage("vent3.png", ImageFormat.ARGB8888);
        Assets.BMvent4 = g.newImage("vent4.png", ImageFormat.ARGB8888);
        Assets.BMvent5 = g.newImage("vent5.png", ImageFormat.ARGB8888);
        Assets.BMvent6 = g.newImage("vent6.png", ImageFormat.ARGB8888);
        Assets.BMvent7 = g.newImage("vent7.png", ImageFormat.ARGB8888);
        Assets.BMvent8 = g.newImage("vent8.png", ImageFormat.ARGB8888);
        
        Assets.BMacc1 = g.newImage("acc1.png", ImageFormat.ARGB8888);
        Assets.BMacc2 = g.newImage("acc2.png", ImageFormat.ARGB8888);
        Assets.BMacc3 = g.newImage("acc3.png", ImageFormat.ARGB8888);
        Assets.BMacc4 = g.newImage("acc4.png", ImageFormat.ARGB8888);
        Assets.BMacc5 = g.newImage("acc5.png", ImageFormat.ARGB8888);
        Assets.BMacc6 = g.newImage("acc6.png", ImageFormat.ARGB8888);
        
        Assets.BMliana1 = g.newImage("liana1.png", ImageFormat.ARGB8888);
        Assets.BMliana2 = g.newImage("liana2.png", ImageFormat.ARGB8888);
        Assets.BMliana3 = g.newImage("liana3.png", ImageFormat.ARGB8888);
        
        Assets.BMstar = g.newImage("star.png", ImageFormat.ARGB8888);
        Assets.BMstar2 = g.newImage("star2.png", ImageFormat.ARGB8888);
        Assets.BMstar_big = g.newImage("star_big.png", ImageFormat.ARGB8888);
        Assets.BMstar_big2 = g.newImage("star_big2.png", ImageFormat.ARGB8888);
        
        Assets.BMbonus = g.newImage("bonus.png", ImageFormat.ARGB8888);
        Assets.BMbonus2 = g.newImage("bonus2.png", ImageFormat.ARGB8888);

        // Sounds come from the game's audio object rather than from Graphics. These are the
        // handles the menu plays at Var.SOUND_VOLUME, for example Smove on each button press.
        Assets.Smove = game.getAudio().createSound("move.ogg");
        Assets.Sdead = game.getAudio().createSound("dead.ogg");
        Assets.Slose = game.getAudio().createSound("lose.ogg");

        Assets.Scink = game.getAudio().createSound("cink.ogg");
        Assets.Sdoing = game.getAudio().createSound("doing.ogg");
    	
        // Switching screens is the last step, so the menu's constructor and its first update
        // already find BMbtbg2, BMsoundOn, BMsoundOff and Smove set. Moving this line earlier
        // would let the menu read those fields before they are assigned.
        game.setScreen(new MainMenuScreen(game, context));
    }

    @Override
    public void paint(float deltaTime) {
        Graphics g = game.getGraphics();
        // Assets.splash is not assigned in update, so it must already hold an image when paint
        // runs. The label is drawn over it in black at (207, 550), size 50.
        g.drawImage(Assets.splash, 0, 0);        
        g.drawString("Loading...", 207, 550, Color.BLACK, 50);
    }

    /**
     * Empty, so nothing loaded here is released or reloaded when the app pauses or resumes.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    /**
     * Empty, so pressing back during loading has no effect.
     */
    @Override
    public void backButton() {

    }
}
