/*
 * Shows the title menu with Start, Rate and Help buttons and a sound toggle, and routes touches to
 * them. The constructor reads the stored rated value from the Var.PrefKey preferences and shows
 * toast 1 unless the value is 22. The Rate button stores 22 there, so the toast stops appearing
 * once the player has rated. update and paint build each button rectangle from the same formulas
 * around a horizontal reference of 207, which keeps each hit area aligned with its image.
 */
package com.calrino.baloondroid;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.calrino.framework.Game;
import com.calrino.framework.Graphics;
import com.calrino.framework.Input.TouchEvent;
import com.calrino.framework.Screen;

import java.util.List;

public class MainMenuScreen extends Screen {
    public static boolean AdDid = false;
	static boolean freeCoinsDate = true;
	static boolean freeCoinMenu = false;
	/**
	 * Loaded from preferences in init, with 0 as the default when nothing is stored yet; only the
	 * value 22 suppresses the toast.
	 */
	static int rated = 0;
	static int freeCoinsHour = 0;
	static int coins = 0;
	static int score = 0;
	Context context;
	
    public MainMenuScreen(Game game, Context context) {
        super(game);
        this.context = context;
        
        init();
    }
    
	private void init() {

		rated = context.getSharedPreferences(Var.PrefKey, Context.MODE_PRIVATE).getInt("rated", 0);
		if(rated != 22){
			
			game.doToast(1);
			
		}
        
   }
	
	@Override
	public void update(float deltaTime) {
        Graphics g = game.getGraphics();
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);

            // Only finger-up events act, so a press does nothing until it is released. The loop
            // keeps checking the remaining events even after setScreen has been called.
            if (event.type == TouchEvent.TOUCH_UP) {
                
            // Start button: with a 100x60 BMbtbg2, its rectangle begins at x = 207 - 50 - 90 = 67
            // and y = 317 - 30 + 150 = 437, the same spot where paint draws it.
            if (inBounds(event, 207 - Assets.BMbtbg2.getWidth()/2 -90, 317 - Assets.BMbtbg2.getHeight()/2+ 150, Assets.BMbtbg2.getWidth(), Assets.BMbtbg2.getHeight())) {
            	
            	game.setScreen(new LevelScreen(game, context));
            	
            	if(!Var.mute){
            		
            		Assets.Smove.play(Var.SOUND_VOLUME);
            		
            	}            	
            	
            }
            
            // Rate button: it sits on the same row as Start but 180 pixels to the right, because
            // it uses +90 instead of -90.
            if (inBounds(event, 207 - Assets.BMbtbg2.getWidth()/2 +90, 317 - Assets.BMbtbg2.getHeight()/2+ 150, Assets.BMbtbg2.getWidth(), Assets.BMbtbg2.getHeight())) {
            	
          		 // commit writes synchronously, so the flag is stored before doRate runs.
          		 SharedPreferences settings = context.getSharedPreferences(Var.PrefKey, Context.MODE_PRIVATE);
       	         SharedPreferences.Editor editor = settings.edit();
       	         editor.putInt("rated", 22);
       	         editor.commit(); 

       	         
       	         game.doRate();
            	
            	
            	if(!Var.mute){
            		
            		Assets.Smove.play(Var.SOUND_VOLUME);
            		
            	}            	
            	
            }
            
            // Help button: it sits in the same column as Start, 80 pixels lower.
            if (inBounds(event, 207 - Assets.BMbtbg2.getWidth()/2 -90, 317 - Assets.BMbtbg2.getHeight()/2+ 150 + 80, Assets.BMbtbg2.getWidth(), Assets.BMbtbg2.getHeight())) {
            	
            	game.setScreen(new HelpScreen(game, context));
            	
            	if(!Var.mute){
            		
            		Assets.Smove.play(Var.SOUND_VOLUME);
            		
            	}            	
            	
            }
            
            // The 40x40 region at (374, 0) is where paint draws the sound icon. A tap flips
            // Var.mute and pauses or restarts Stheme to match.
            if(inBounds(event, 374, 0, 40, 40)){
            	
            	
      	      if (!Var.mute) {

      	          Var.mute = true;
      	          
      	          Assets.Stheme.pause();	
      	
      	      }
      	      
      	     
      	      else if (Var.mute) {

      	          Var.mute = false;
      	          
      	          Assets.Stheme.play();
      	      }
            	
                
            }
	}

}
    }
    
    private boolean inBounds(TouchEvent event, int x, int y, int width,
            int height) {
        // Both edges are exclusive, and the far edge is pulled in by one more pixel. For x = 67
        // and width 100, only event.x from 68 to 165 counts as inside.
        if (event.x > x && event.x < x + width - 1 && event.y > y
                && event.y < y + height - 1)
            return true;
        else
            return false;
    }
	
	@Override
    public void paint(float deltaTime) {
        Graphics g = game.getGraphics();

        g.drawImage(Assets.menu, 0, 0);
        
        // Each label is drawn twice, first in black 3 pixels right and down, then in white at the
        // base position, which gives a drop shadow.
        g.drawString("Balloondroid", 210, 260, Color.BLACK, 70);
        g.drawString("Balloondroid", 207, 257, Color.WHITE, 70);
        
        g.drawString("Let's fly!", 210, 340, Color.BLACK, 40);
        g.drawString("Let's fly!", 207, 337, Color.WHITE, 40);
        
        g.drawImage(Assets.BMbtbg2, 207 - Assets.BMbtbg2.getWidth()/2 -90, 317 - Assets.BMbtbg2.getHeight()/2 + 150);
        g.drawString("Start", 117, 474, Color.BLACK, 30);
        
        g.drawImage(Assets.BMbtbg2, 207 - Assets.BMbtbg2.getWidth()/2 +90, 317 - Assets.BMbtbg2.getHeight()/2 + 150);
        g.drawString("Rate", 297, 474, Color.BLACK, 30);
        
        g.drawImage(Assets.BMbtbg2, 207 - Assets.BMbtbg2.getWidth()/2 -90, 317 - Assets.BMbtbg2.getHeight()/2 + 150 + 80);
        g.drawString("Help", 117, 554, Color.BLACK, 30);
              
        if(!Var.mute){
        	
        	g.drawImage(Assets.BMsoundOn, 374, 0);
        	
        }
        
        else if(Var.mute){
        	
        	g.drawImage(Assets.BMsoundOff, 374, 0);
        	
        }
        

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
    	// Back on the menu kills the whole process instead of switching screens.
    	android.os.Process.killProcess(android.os.Process.myPid());
	}
}
