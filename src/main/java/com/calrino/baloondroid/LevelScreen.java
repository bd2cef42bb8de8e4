/*
 * Level select screen. init reloads every level's saved progress from shared preferences into the
 * static lds list, totals the stars earned and stores that total under "stars". paint lays the
 * levels out in two scrolling columns, with three stars each (done, time, bonus) and how many more
 * stars each one needs. On a tap that was not a drag, update opens a GameScreen for the touched
 * level if enough stars are earned, passing lds along.
 */
package com.calrino.baloondroid;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Process;
import android.util.Log;

import com.calrino.framework.Game;
import com.calrino.framework.Graphics;
import com.calrino.framework.Input.TouchEvent;
import com.calrino.framework.Screen;

import java.util.ArrayList;
import java.util.List;

public class LevelScreen extends Screen {

    public static boolean AdDid;

    static int rated;

    private static ArrayList<LevelData> lds = new ArrayList<LevelData>();
    LevelData levData;
    private int stars = 0;

    Context context;

    int posunMax = 350;
    int posunY = 0;
    int posunYtemp = 0;
    int posunYinit = 0;


    boolean posunB = false;


    public LevelScreen(Game game, Context context) {
        super(game);

        this.context = context;

        init();

    }

    private void init() {

        stars = 0;
        // rebuild level data from the saved preferences each time the screen is opened
        lds.clear();

        SharedPreferences prefs = context.getSharedPreferences(Var.PrefKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        for (int d = 1; d <= Var.LEVEL_MAX; d++) {

            // Keys are "00" followed by the level number, so level 12 reads "0012_lev_done".
            String lev = "00"+String.valueOf(d);

            LevelData l;

            // Missing keys default to 0, so an unplayed level counts as not done, with no times
            // and no bonus.
            l = new LevelData(d, prefs.getInt(lev+"_lev_done",0), prefs.getInt(lev+"_lev_time",0), prefs.getInt(lev+"_lev_time2",0), prefs.getInt(lev+"_lev_bonus",0));
            lds.add(l);

            if (prefs.getInt(lev+"_lev_done",0) == 1) {
                stars++;
            }
            // The time star needs a stored time2 and a time strictly below it. For example, time
            // 40 with time2 45 earns it, but time 45 does not.
            if (prefs.getInt(lev+"_lev_time",0) < prefs.getInt(lev+"_lev_time2",0) && prefs.getInt(lev+"_lev_time2",0) != 0) {
                stars++;
            }

            if (prefs.getInt(lev+"_lev_bonus",0) == 1) {
                stars++;
            }


        }

        // The total is recomputed from every level each time, not incremented. commit writes it
        // synchronously.
        editor.putInt("stars", stars);

        editor.commit();



    }

    @Override
    public void update(float deltaTime) {
        game.getGraphics();
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_UP) {

                // Releasing a finger also ends a drag, so level taps are skipped when this touch
                // scrolled more than 10 px. posunB is reset later in the same loop pass.
                if (posunB == false) {

                    for (int j = 1; j <= Var.LEVEL_MAX; j++) {
                        // Level j sits in column j % 2 (odd at x 47, even at x 237) and row
                        // ceil(j/2), with rows 90 px apart, matching paint. For example, level 5
                        // is in the left column, row 3, at y posunY + 270.
                        if (inBounds(event, 47+((j%2 == 0)? 1 : 0)*190, posunY+((int)Math.ceil(j/2.0))*90, Assets.BMbtbg2.getWidth(), Assets.BMbtbg2.getHeight())
                                ) {

                            // Each row after the first needs 5 more stars: levels 3 and 4 need 5,
                            // and levels 5 and 6 need 10. A locked level calls game.doToast(0)
                            // instead.
                            int needStars = (((int)Math.ceil(j/2.0))-1)*5 - stars;
                            if (needStars <= 0) {
                                game.setScreen(new GameScreen(game, context, j, lds));
                                Log.e("LEVEL", String.valueOf(j));
                            } else {
                                game.doToast(0);
                            }

                            // The move sound plays for any level button that is hit, locked or
                            // not.
                            if (Var.mute == false) {
                                Assets.Smove.play(Var.SOUND_VOLUME);
                            }

                        }

                    }
                }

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
            if (event.type == TouchEvent.TOUCH_DOWN) {
                posunYinit = event.y; posunYtemp = posunY;

            }
            if (event.type == TouchEvent.TOUCH_DRAGGED) {
                posunY = event.y - posunYinit + posunYtemp;

                // A drag of more than 10 px since touch down makes it a scroll.
                if (event.y - posunYinit > 10 || event.y - posunYinit < -10) posunB = true;

                if (posunY > 0) posunY = 0;
                if (posunY < -posunMax) posunY = -posunMax;

            }
            if (event.type == TouchEvent.TOUCH_UP) {
                posunB = false;
                posunYinit = 0;
            }
        }
        Log.w("GGGGGGGGGGgg", String.valueOf(posunY));
    }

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

        for (int j = 1; j <= Var.LEVEL_MAX; j++) {
            int x = (j%2 == 0)? 1 : 0;
            int y = ((int)Math.ceil(j/2.0));
            g.drawImage(Assets.BMbtbg2, 47+x*190, posunY+y*90);
            g.drawString("L "+j, 47 + 65 + x *190, posunY+y*90+Assets.BMbtbg2.getHeight()/2 + 9, Color.BLACK, 30);


            int needStars = (y-1)*5 - stars;
            if (needStars > 0) {
                g.drawString("need "+needStars+" stars", 47 + 65 + x *190, posunY+y*90+Assets.BMbtbg2.getHeight()/2 + 22, Color.BLACK, 15);
            }


            // lds holds the levels in order from index 0, so level j is at j - 1. This relies on
            // init having filled LEVEL_MAX entries.
            levData = lds.get(j - 1);

            if (levData.done == 0) {
                g.drawImage(Assets.BMstar2, 47 - 2 + x *190, posunY+y*90 - 3);
            } else if (levData.done == 1) {
                g.drawImage(Assets.BMstar, 47 - 2 + x *190, posunY+y*90 - 3);
            }


            // A full star shows when the stored time beats time2, under the same rule init uses to
            // count it.
            if (levData.time < levData.time2 && levData.time2 != 0) {
                if (levData.time < levData.time2 && levData.time2 != 0) {
                    g.drawImage(Assets.BMstar, 47 + 20 + x *190, posunY+y*90 - 3);
                }
            } else {
                g.drawImage(Assets.BMstar2, 47 + 20 + x *190, posunY+y*90 - 3);
            }

            if (levData.bonus == 0) {
                g.drawImage(Assets.BMstar2, 47 + 42 + x *190, posunY+y*90 - 3);
            } else if (levData.bonus == 1) {
                g.drawImage(Assets.BMstar, 47 + 42 + x *190, posunY+y*90 - 3);
            }

        }

        // The footer sits at y 930 plus the scroll offset, below the ninth row, so it scrolls with
        // the list.
        g.drawString("More levels soon...", 207, 120+((int)Math.ceil(9.0))*90+posunY, Color.BLACK, 30);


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

    @Override
    public void backButton() {
        // Back kills the process rather than returning to the main menu.
        Process.killProcess(Process.myPid());
    }

}
