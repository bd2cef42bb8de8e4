/*
 * Shows a scrollable help page made of three images with shadowed captions, plus sound and back
 * buttons in the top corners. update turns vertical drags into the offset posunY, clamped between
 * -500 and 0, and paint adds that offset to the y of every image and caption. A touch released
 * inside the top-right 40x40 box toggles Var.mute and the theme music. One released in the
 * top-left box returns to the main menu. The system back key ends the whole process.
 */
package com.calrino.baloondroid;

import android.content.Context;
import android.graphics.Color;
import android.os.Process;
import android.util.Log;

import com.calrino.framework.Game;
import com.calrino.framework.Graphics;
import com.calrino.framework.Input.TouchEvent;
import com.calrino.framework.Screen;

import java.util.ArrayList;
import java.util.List;

public class HelpScreen extends Screen {

    private static ArrayList<LevelData> lds = new ArrayList<LevelData>();

    Context context;

    int posunMax = 500;
    int posunY = 0;
    int posunYtemp = 0;
    int posunYinit = 0;

    public HelpScreen(Game game, Context context) {
        super(game);
        this.context = context;
        init();
    }

    private void init() {

    }

    @Override
    public void update(float deltaTime) {
        game.getGraphics();
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_UP) {

                if (inBounds(event, 374, 0, 40, 40))
                {
                    if (Var.mute == false) {
                        Var.mute = true;
                        Assets.Stheme.pause();
                    } else if (Var.mute == true) {
                        Var.mute = false;
                        Assets.Stheme.play();
                    }
                }

                if (inBounds(event, 0, 0, 40, 40))
                {
                    game.setScreen(new MainMenuScreen(game, context));
                }

            }
            // Touch down records the finger's y and the current offset, so a drag moves the page
            // by the finger's travel from where it started.
            if (event.type == TouchEvent.TOUCH_DOWN) {
                posunYinit = event.y; posunYtemp = posunY;

            }
            if (event.type == TouchEvent.TOUCH_DRAGGED) {
                // Example: touch down at y 400 with offset -100, then drag to y 300, gives -200.
                // Dragging past either end clamps to 0 or -posunMax.
                posunY = event.y - posunYinit + posunYtemp;
                if (posunY > 0) posunY = 0;
                if (posunY < -posunMax) posunY = -posunMax;

            }
            if (event.type == TouchEvent.TOUCH_UP) {
                posunYinit = 0;
            }

        }
        Log.w("GGGGGGGGGGgg", String.valueOf(posunY));
    }

    /**
     * The test is strict on every side: for a 40-wide button at x 0, only x from 1 to 38 counts as
     * a hit.
     */
    private boolean inBounds(TouchEvent event, int x, int y, int width,
                             int height) {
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

        int h = posunY;
        g.drawImage(Assets.help, 207 - Assets.help.getWidth() / 2, h + 20);
        // Each caption is drawn twice, first in black one pixel right and down, then in white on
        // top, which gives a drop shadow.
        g.drawString("Use vent to move your balloon", 208, h + 275 + 1, Color.BLACK, 30);
        g.drawString("by moving finger on your screen.", 208, h + 300 + 1,  Color.BLACK, 30);
        g.drawString("Fly with balloon to finish platform.", 208, h + 325 + 1,  Color.BLACK, 30);

        g.drawString("Use vent to move your balloon", 207, h + 275,  Color.WHITE, 30);
        g.drawString("by moving finger on your screen.", 207, h + 300,  Color.WHITE, 30);
        g.drawString("Fly with balloon to finish platform.", 207, h + 325,  Color.WHITE, 30);

        g.drawImage(Assets.help2, 207 - Assets.help2.getWidth() / 2, h + 360);
        g.drawString("Collect keys to open doors", 208, h + 615 + 1, Color.BLACK, 30);
        g.drawString("and diamonds for bonus stars.", 208, h + 640 + 1,  Color.BLACK, 30);

        g.drawString("Collect keys to open doors", 207, h + 615,  Color.WHITE, 30);
        g.drawString("and diamonds for bonus stars.", 207, h + 640,  Color.WHITE, 30);

        g.drawImage(Assets.help3, 207 - Assets.help3.getWidth() / 2, h + 700);
        g.drawString("Fans make the wind", 208, h + 955 + 1, Color.BLACK, 30);
        g.drawString("and blow away the balloon.", 208, h + 980 + 1,  Color.BLACK, 30);

        g.drawString("Fans make the wind", 207, h + 955,  Color.WHITE, 30);
        g.drawString("and blow away the balloon.", 207, h + 980,  Color.WHITE, 30);

        if (Var.mute == false) {
            g.drawImage(Assets.BMsoundOn, 374, 0);
        } else if (Var.mute == true) {
            g.drawImage(Assets.BMsoundOff, 374, 0);
        }
        g.drawImage(Assets.BMbackBt, 0, 0);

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

    /**
     * Back kills the app's process outright instead of returning to a previous screen.
     */
    @Override
    public void backButton() {
        Process.killProcess(Process.myPid());
    }
}
