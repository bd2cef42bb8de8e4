/*
 * Keeps the game's images, sounds, music and typeface in public static fields that any screen or
 * object reads directly. For instance, Baloon takes BMbaloon, and the menu screens draw menu,
 * BMbtbg2 and the sound and back buttons. load sets up the two music tracks through the game's
 * audio and starts them at once.
 */
package com.calrino.baloondroid;

import android.graphics.Typeface;

import com.calrino.framework.Image;
import com.calrino.framework.Music;
import com.calrino.framework.Sound;

public class Assets {
    public static Image BMpopup;
    public static Image BMkey0;
    public static Image BMkey1;
    public static Image BMkey2;
    public static Image BMkey3;
    public static Image BMdoor0;
    public static Image BMdoor1;
    public static Image BMdoor2;
    public static Image BMdoor3;
    public static Image BMfinish0;
    public static Image BMstart0;
    public static Image BMnormal0;
    public static Image BMstar;
    public static Image BMstar2;
    public static Image BMstar_big;
    public static Image BMstar_big2;
    public static Image BMbaloon;
    public static Image BMnormalblock;
    public static Image BMnormalp;
    public static Image BMnormalp2;
    public static Image BMnormalp3;
    public static Image BMnormall;
    public static Image BMnormall2;
    public static Image BMnormall3;
    public static Image BMnormaldp1;
    public static Image BMnormaldp2;
    public static Image BMnormaldl1;
    public static Image BMnormaldl2;
    public static Image BMvent1;
    public static Image BMvent2;
    public static Image BMvent3;
    public static Image BMvent4;
    public static Image BMvent5;
    public static Image BMvent6;
    public static Image BMvent7;
    public static Image BMvent8;
    public static Image BMmovingBlock;
    public static Image BMmovingBlock2;
    public static Image BMmovingBlock3;
    public static Image BMmovingBlock4;
    public static Image BMbg;
    public static Image BMbonus;
    public static Image BMbonus2;
    public static Image BMacc1;
    public static Image BMacc2;
    public static Image BMacc3;
    public static Image BMacc4;
    public static Image BMacc5;
    public static Image BMacc6;

    public static Image BMvrtula;
    public static Image BMliana1;
    public static Image BMliana2;
    public static Image BMliana3;
    public static Image BMtree1;
    public static Image BMtree2;
    public static Image BMtree3;

    public static Image BMsoundOn;
    public static Image BMsoundOff;
    public static Image BMarrowl;
    public static Image BMarrowp;
    public static Image BMcloud;
    public static Image BMcloud2;

    public static Image BMpauseBt;
    public static Image BMplayBt;
    public static Image BMbackBt;




    public static Typeface tf;
    public static Image menu;

    public static Image splash;
    public static Image background;
    public static Image help;
    public static Image help2;
    public static Image help3;



    public static Image BMbtbg2;

    /**
     * Short sound effects. Sdoing plays when the balloon lands on a start block and Smove when a
     * level button is tapped, each only while Var.mute is false.
     */
    public static Sound Scink;
    public static Sound Sdoing;
    public static Sound Sdead;
    public static Sound Smove;
    public static Sound Slose;


    /**
     * Streamed loops. The help and level screens pause and resume Stheme when the sound button
     * toggles Var.mute.
     */
    public static Music Stheme;
    public static Music Sfan;


    public static void load(SampleGame game) {

        // The theme loops at Var.MUSIC_VOLUME and starts as soon as it is created, whatever
        // Var.mute holds at that moment.
        Stheme = game.getAudio().createMusic("music.ogg");
        Stheme.setLooping(true);
        Stheme.setVolume(Var.MUSIC_VOLUME);
        Stheme.play();

        // The fan loop also starts playing, but at volume zero, so it runs silently until its
        // volume is changed.
        Sfan = game.getAudio().createMusic("fan.ogg");
        Sfan.setLooping(true);
        Sfan.setVolume(0.0f);
        Sfan.play();

    }

}
