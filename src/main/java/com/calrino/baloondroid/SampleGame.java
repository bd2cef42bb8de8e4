/*
 * Game activity entry point. getInitScreen loads assets once, reads the raw resources map1 to mapN
 * (N being Var.LEVEL_MAX) as text into levels[1..N], and returns the splash loading screen. Back
 * presses go to the current screen, and the theme music plays and pauses with the activity
 * lifecycle.
 */
package com.calrino.baloondroid;

import android.content.Context;
import android.hardware.Sensor;

import com.calrino.framework.Screen;
import com.calrino.framework.implementation.AndroidGame;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SampleGame extends AndroidGame {
	
	/** map - used to save current map */
	public static String map;
	
	/**
	 * Indexed by level number from 1, so slot 0 stays null; its 100 slots cover LEVEL_MAX of 18.
	 */
	static String[] levels = new String[100];
	
	Context context;

	boolean firstTimeCreate = true;

	@Override
	public Screen getInitScreen() {
		
		context = this;
		
		// The flag stops assets from loading again if this instance calls getInitScreen a second
		// time.
		if (firstTimeCreate) {
			Assets.load(this);
			firstTimeCreate = false;
		}
		
		/********************************************************************
		 * Сбор т-карты и превращение в стринг, все сохранение в levels[x] (x-level)
		 ********************************************************************/
		for (int i = 1; i <= Var.LEVEL_MAX; i++) {
			String namID = "map" + i;
			int resID = getResources().getIdentifier(namID, "raw", getPackageName());
			InputStream is = getResources().openRawResource(resID);
			
			// After the loop, map holds the text of the last level read.
			map = convertStreamToString(is);
			
			levels[i] = map;
		}
		return new SplashLoadingScreen(this, context);
	}
	
	/**
	 * Обработка нажатия на кнопку назад
	 */
	@Override
	public void onBackPressed() {
		getCurrentScreen().backButton();
	}
	
	/**
	 * Превращение InputStream в String
	 */
	private static String convertStreamToString(InputStream is) {
	    // Appends every line with a trailing newline. A read error ends the loop and returns the
	    // lines read so far, and the stream is closed either way.
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	        }
	    }
	    return sb.toString();
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onResume() {
        super.onResume();
        Assets.Stheme.play();
	}

    @Override
    public void onPause()
    {
    	super.onPause();
	    Assets.Stheme.pause();
    }
}
