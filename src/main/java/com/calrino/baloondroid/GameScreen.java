/*
 * Runs one level of the balloon game as a five-state screen: update routes each frame's touch
 * events to the handler for the current state, and paint draws the world followed by that state's
 * overlay. Ready waits for a full tap once loading finishes. Running feeds touch position and a
 * fan flag to the balloon, vent, background and moving objects, and the balloon's static dead and
 * win flags move play to GameOver or NextLevel. Those two states rebuild the level in place
 * through again() or leave for the menu through nullify(). Several flags are static, so mute, tap
 * arming, lose-sound arming and ad visibility carry over between instances, and finishing a level
 * saves its result to shared preferences and recounts the star total that gates later levels.
 */
package com.calrino.baloondroid;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.Log;

import com.calrino.framework.Game;
import com.calrino.framework.Graphics;
import com.calrino.framework.Image;
import com.calrino.framework.Input.TouchEvent;
import com.calrino.framework.Screen;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor builds everything through init(), but objectsList and leafsList are only
 * assigned in update, so the framework must call update at least once before paint.
 */
public class GameScreen extends Screen {

    /**
     * Transitions: Ready goes to Running on a tap; Running goes to Paused, GameOver or NextLevel;
     * Paused goes back to Running through resume(); GameOver and NextLevel return to Ready through
     * again(). Leaving for the menu resets to Ready through nullify().
     */
    enum GameState {
        Ready,
        Running,
        Paused,
        GameOver,
        NextLevel
    }

    GameState state = GameState.Ready;

    Background _bg;
    Baloon _baloon;
    Vent _vent;
    MovingObjects _movingObjects;
    public ArrayList<Object> objectsList;
    public ArrayList<Leaf> leafsList;

    public int level;
    Paint paint, paint2;

    /**
     * Last touch-down or drag position, kept between frames and passed to the balloon and vent
     * each running frame. Being static, it also carries into the next GameScreen until a new touch
     * arrives.
     */
    private static int touch_position_x = 0;
    private static int touch_position_y = 0;
    public static Boolean gameOver = false;
    /**
     * Makes doSaveGame run once per NextLevel visit; set there after saving and cleared on every
     * Ready frame.
     */
    private static Boolean gameSaved = false;

    public static int score = 0;
    public static String scoreStr = "00";
    /**
     * Written by setMove and put back to MOVE_NULL by nullify() and again().
     */
    private static int touch_move = Var.MOVE_NULL;
    private static final int touch_min_length = 50;
    /**
     * Used as a two-value flag: VISIBLE means ads were last made visible, INVISIBLE means
     * invisible. Each state handler calls the ad callback only when the value changes, not every
     * frame.
     */
    private static int adVisibility = Var.VISIBLE;
    /**
     * Ready ignores a lift for starting until it has seen a touch-down, so a fresh down-and-up is
     * needed. Each lift handled in Ready re-arms it to true, and again() and nullify() set it true
     * as well.
     */
    private static boolean againDelay = true;
    /**
     * Arms the lose sound for GameOver and NextLevel. It is only cleared when the sound actually
     * plays, so a muted ending leaves it armed; again() and nullify() re-arm it.
     */
    private static boolean gameOverSound = true;
    static int gravity = 0;
    private Image BM;
    /**
     * True while a finger is down, dragging or held, false after a lift; handed to the balloon
     * each running frame.
     */
    public boolean fanMove = false;
    public static int maxCoins = 0;
    public static int maxScore = 0;
    public static int maxHeight = 0;
    /**
     * Accumulator for the star recount in doSaveGame; reset to 0 at the start of every save.
     */
    private int starsAdd = 0;
    Context context;
    Vibrator v;
    /**
     * Entry of lds for the level just finished, read by drawNextLevelUI to choose filled or empty
     * stars.
     */
    LevelData levData;
    /**
     * Per-level results indexed by level - 1, since levels are numbered from 1; doSaveGame
     * replaces the current level's entry.
     */
    private ArrayList<LevelData> lds;

    public GameScreen(Game game, Context context, int level, ArrayList<LevelData> lds) {
        super(game);
        this.context = context;
        this.level = level;
        this.lds = lds;
        init();
    }

    /**
     * The vent is created only here; again() rebuilds the balloon, moving objects and background
     * but keeps this vent.
     */
    private void init() {
        v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        _bg = new Background();
        _bg.init();
        _baloon = new Baloon();
        _baloon.init();
        _vent = new Vent();
        _vent.init();
        _movingObjects = new MovingObjects();
        _movingObjects.init(level);

        paint = new Paint();
        paint.setAlpha(30);
        paint.setColor(Color.BLACK);
    }

    @Override
    public void update(float deltaTime) {

        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Fetched every frame because again() swaps in a new MovingObjects; paint draws whatever
        // lists this leaves in place.
        objectsList = _movingObjects.getObjectsList();
        leafsList = _movingObjects.getLeafsList();

        // Mostly plain ifs, not else-if. When a handler changes state to one checked further
        // down, the new state's handler runs in the same frame with the same touch events, as with
        // Ready to Running. Paused is the exception: after a pause in play it waits for the next
        // frame, so the lift on the pause button is not handled twice.
        if (state == GameState.Ready)
            updateReady(touchEvents);
        if (state == GameState.Running)
            updateRunning(touchEvents, deltaTime);
        else if (state == GameState.Paused)
            updatePaused(touchEvents);
        if (state == GameState.GameOver)
            updateGameOver(touchEvents);
        if (state == GameState.NextLevel)
            updateNextLevel(touchEvents);

    }

    /**
     * Ready hides ads, keeps the fan silent, and starts play on the first full tap that lands
     * outside the two top corners once loading has finished.
     */
    private void updateReady(List<TouchEvent> touchEvents) {

        gameSaved = false;
        if (adVisibility == Var.VISIBLE) {
            game.onAdInvisible();
            adVisibility = Var.INVISIBLE;
        }
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_DOWN)
                againDelay = false;

            if (event.type == TouchEvent.TOUCH_UP) {
                if (!Var.mute) {
                    Assets.Smove.play(Var.SOUND_VOLUME);
                }
                if (!againDelay) {
                    // The corners are the pause button (top left) and sound button (top right). A
                    // lift on them, or during loading, re-arms againDelay without starting, so
                    // another full tap is needed.
                    if (!inBounds(event, 0, 0, 40, 40)
                            && !inBounds(event, 374, 0, 40, 40)
                            && !_movingObjects.loading)
                        state = GameState.Running;
                    againDelay = true;
                }
                // The sound corner toggles mute. Only the theme is paused here because the fan
                // sound is held at volume 0 in Ready, and in play while muted.
                if (inBounds(event, 374, 0, 40, 40)) {
                    if (!Var.mute) {
                        Var.mute = true;
                        Assets.Stheme.pause();
                    } else if (Var.mute) {
                        Var.mute = false;
                        Assets.Stheme.play();
                    }
                }
            }
        }
        _bg.update(0, 0, 0, 0, 0, 0);
        _movingObjects.update(1);
        // Fan speed and volume are forced to 0 on every Ready frame, so nothing from the previous
        // attempt carries over.
        _baloon.fanSpeed = 0f;
        Assets.Sfan.setVolume(0f);
    }

    /**
     * Each running frame records touch state, handles the pause and sound corners, checks the
     * balloon's outcome flags, then advances balloon, background, vent and moving objects in that
     * order.
     */
    private void updateRunning(List<TouchEvent> touchEvents, float deltaTime) {

        if (adVisibility == Var.INVISIBLE) {
            game.onAdVisible();
            adVisibility = Var.VISIBLE;
        }
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_DOWN) {
                touch_position_x = event.x;
                touch_position_y = event.y;
                againDelay = false;
                fanMove = true;
            }
            if (event.type == TouchEvent.TOUCH_DRAGGED) {
                touch_position_x = event.x;
                touch_position_y = event.y;

                fanMove = true;
            }
            if (event.type == TouchEvent.TOUCH_HOLD) {
                fanMove = true;
            }
            if (event.type == TouchEvent.TOUCH_UP) {
                fanMove = false;
                if (inBounds(event, 0, 0, 40, 40)) {
                    state = GameState.Paused;
                    if (!Var.mute) {
                        Assets.Smove.play(Var.SOUND_VOLUME);
                    }
                }
                // Muting here also pauses and resumes the fan sound along with the theme.
                if (inBounds(event, 374, 0, 40, 40)) {
                    if (!Var.mute) {
                        Var.mute = true;
                        Assets.Stheme.pause();
                        Assets.Sfan.pause();
                    } else if (Var.mute) {
                        Var.mute = false;
                        Assets.Stheme.play();
                        Assets.Sfan.play();
                    }
                }
            }
        }

        // The flags are read before _baloon.update, so they reflect the previous frame's update.
        // The rest of this frame still advances the world, and the new state's handler runs in the
        // same update call. If both flags are set, NextLevel wins because it is checked last, and
        // the device vibrates twice.
        if (Baloon.deadBaloon) {
            state = GameState.GameOver;
            doVibrate();

        }

        if (Baloon.winBaloon) {
            state = GameState.NextLevel;
            doVibrate();
        }

        // The background update passes Baloon.centerX and centerY, so it sees whatever the balloon
        // update just above left in them.
        _baloon.update(game.getGravity(), fanMove, touch_position_x,
                touch_position_y, deltaTime);
        _bg.update(_movingObjects.AREA_WIDTH, _movingObjects.AREA_HEIGHT,
                (int) MovingObjects.AREA_X_CORRECT,
                (int) MovingObjects.AREA_Y_CORRECT, (int) Baloon.centerX, (int) Baloon.centerY);
        _vent.update(touch_position_x, touch_position_y, deltaTime);
        _movingObjects.update(0);
        // The fan sound follows fan speed. For example, fanSpeed 1 gives volume 0.85 * 1 / 2 =
        // 0.425, and fanSpeed 0 or mute silences it.
        Assets.Sfan.setVolume(Var.mute ? 0f : Var.SOUND_VOLUME * _baloon.fanSpeed / 2f);

    }

    /**
     * Bounds are exclusive on every side and also drop the last pixel. With x 0 and width 40,
     * event.x 1 through 38 hits, while 0 and 39 miss; the same holds vertically.
     */
    private boolean inBounds(TouchEvent event, int x, int y, int width,
                             int height) {
        if (event.x > x && event.x < x + width - 1 && event.y > y
                && event.y < y + height - 1)
            return true;
        else
            return false;
    }

    /**
     * Paused keeps the fan silent, shows ads, and tests three targets as an else-if chain, so one
     * lift triggers at most one of Resume, Menu and mute.
     */
    private void updatePaused(List<TouchEvent> touchEvents) {
        _baloon.fanSpeed = 0f;
        Assets.Sfan.setVolume(0f);
        if (adVisibility == Var.INVISIBLE) {
            game.onAdVisible();
            adVisibility = Var.VISIBLE;
        }
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_UP) {
                if (!Var.mute) {
                    Assets.Smove.play(Var.SOUND_VOLUME);
                }
                // Hit areas are placed around (207, 317) where the buttons are drawn: the left one
                // 90 px left of centre, the right one 90 px right, both 60 px below.
                if (inBounds(event, 207
                                - Assets.BMbtbg2.getWidth() / 2 - 90,
                        317
                                - Assets.BMbtbg2.getHeight() / 2 + 60,
                        Assets.BMbtbg2.getWidth(), Assets.BMbtbg2.getHeight())) {
                    // resume() only switches state; Running takes over on the next frame because
                    // update checks Paused after Running.
                    resume();
                } else if (inBounds(event, 207
                                - Assets.BMbtbg2.getWidth() / 2 + 90,
                        317
                                - Assets.BMbtbg2.getHeight() / 2 + 60,
                        Assets.BMbtbg2.getWidth(), Assets.BMbtbg2.getHeight())) {
                    // nullify() clears statics and nulls this screen's world objects before the
                    // menu screen replaces this one; the interstitial hook is called in between.
                    nullify();
                    game.onIntVisible();
                    goToMenu();
                } else if (inBounds(event, 374, 0, 40,
                        40)) {
                    if (!Var.mute) {
                        Var.mute = true;
                        Assets.Stheme.pause();
                    } else if (Var.mute) {
                        Var.mute = false;
                        Assets.Stheme.play();
                    }
                }
            }
        }
    }

    /**
     * GameOver keeps the fan silent, plays the lose sound once, shows ads, and offers Again and
     * Menu buttons placed 80 px either side of centre, matching drawGameOverUI.
     */
    private void updateGameOver(List<TouchEvent> touchEvents) {
        _baloon.fanSpeed = 0f;
        Assets.Sfan.setVolume(0f);
        if (gameOverSound) {
            if (!Var.mute) {
                Assets.Slose.play(Var.SOUND_VOLUME);
                gameOverSound = false;
            }
        }
        if (adVisibility == Var.INVISIBLE) {
            game.onAdVisible();
            adVisibility = Var.VISIBLE;
        }
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_UP) {
                if (!Var.mute) {
                    Assets.Smove.play(Var.SOUND_VOLUME);
                }
                if (inBounds(event,
                        207
                                - Assets.BMbtbg2.getWidth() / 2 - 80,
                        317
                                - Assets.BMbtbg2.getHeight() / 2 + 60,
                        Assets.BMbtbg2.getWidth(), Assets.BMbtbg2.getHeight())) {

                    // Besides the button box, the lift must miss the top-left corner and a 40 px
                    // square at (374, 594). again() rebuilds the same level and returns to Ready.
                    if (!inBounds(event, 0, 0, 40, 40)
                            && !inBounds(event, 374,
                            594, 40, 40))
                        again();
                }
                if (inBounds(event, 207
                                - Assets.BMbtbg2.getWidth() / 2 + 80,
                        317
                                - Assets.BMbtbg2.getHeight() / 2 + 60,
                        Assets.BMbtbg2.getWidth(), Assets.BMbtbg2.getHeight())) {
                    nullify();
                    game.setScreen(new MainMenuScreen(game, context));
                    game.onIntVisible();
                    // Returning stops the loop, so no later event in this list can reach again(),
                    // which would dereference the objects nullify() has just set to null.
                    return;
                }
                if (inBounds(event, 374, 0, 40,
                        40)) {
                    if (!Var.mute) {
                        Var.mute = true;
                        Assets.Stheme.pause();
                    } else if (Var.mute) {
                        Var.mute = false;
                        Assets.Stheme.play();
                    }
                }
            }
        }
    }

    /**
     * NextLevel saves the result once, plays the same lose sound as GameOver through the shared
     * gameOverSound flag, and offers Next and Menu buttons at the same places as GameOver.
     */
    private void updateNextLevel(List<TouchEvent> touchEvents) {

        Assets.Sfan.setVolume(0f);
        _baloon.fanSpeed = 0f;

        SharedPreferences prefs = context.getSharedPreferences(Var.PrefKey, Context.MODE_PRIVATE);
        int needStars;
        if (gameOverSound) {
            if (!Var.mute) {
                Assets.Slose.play(Var.SOUND_VOLUME);
                gameOverSound = false;
            }
        }

        if (adVisibility == Var.INVISIBLE) {
            game.onAdVisible();
            adVisibility = Var.VISIBLE;
        }

        if (!gameSaved) {
            // Saves with done 1, the balloon's elapsed time, the level's time limit and the bonus
            // flag, then recounts the star total; the Next check below reads that updated total.
            doSaveGame(level, 1, _baloon.time, _movingObjects.levelTime, MovingObjects.bonus);
            gameSaved = true;
        }
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_UP) {
                if (!Var.mute) {
                    Assets.Smove.play(Var.SOUND_VOLUME);
                }
                if (inBounds(event,
                        207
                                - Assets.BMbtbg2.getWidth() / 2 - 80,
                        317
                                - Assets.BMbtbg2.getHeight() / 2 + 60,
                        Assets.BMbtbg2.getWidth(), Assets.BMbtbg2.getHeight())) {
                    if (!inBounds(event, 0, 0, 40, 40)
                            && !inBounds(event, 374,
                            594, 40, 40)) {
                        // At LEVEL_MAX the Next tap does nothing. Otherwise level is raised first,
                        // so the star check and again() both use the next level's number.
                        if (level < Var.LEVEL_MAX) {
                            level++;
                            // stars still missing to unlock the next level
                            needStars = (5 * ((int) Math.ceil(level / 2D) - 1)) - prefs.getInt("stars", 0);
                            // The requirement rises by 5 for every pair of levels: level 2 needs 5
                            // * (ceil(1) - 1) = 0 stars, levels 3 and 4 need 5, levels 5 and 6
                            // need 10. With 3 stars saved, moving to level 3 gives needStars 2, so
                            // level is put back and the screen stays.
                            if (needStars <= 0) {
                                again();
                            } else {
                                level--;
                            }
                        }

                    }
                }
                if (inBounds(event, 207
                                - Assets.BMbtbg2.getWidth() / 2 + 80,
                        317
                                - Assets.BMbtbg2.getHeight() / 2 + 60,
                        Assets.BMbtbg2.getWidth(), Assets.BMbtbg2.getHeight())) {
                    nullify();
                    game.setScreen(new MainMenuScreen(game, context));
                    game.onIntVisible();
                    // Same early return as in GameOver, for the same reason.
                    return;
                }
                if (inBounds(event, 374, 0, 40,
                        40)) {
                    if (!Var.mute) {
                        Var.mute = true;
                        Assets.Stheme.pause();
                    } else if (Var.mute) {
                        Var.mute = false;
                        Assets.Stheme.play();
                    }
                }
            }
        }
    }

    /**
     * Draws back to front: background and two cloud layers, level objects, leaves, balloon, vent,
     * the level and time HUD, then the overlay for the current state.
     */
    @Override
    public void paint(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawImage(Assets.BMbg, (int) -_bg.centerX, (int) -_bg.centerY);
        g.drawImage(Assets.BMcloud, (int) -_bg.center2X, (int) -_bg.center2Y);
        g.drawImage(Assets.BMcloud2, (int) -_bg.center3X, (int) -_bg.center3Y);

        for (int i = 0; i < objectsList.size(); i++) {

            Object o = objectsList.get(i);
            // Culling: only objects whose rect corner lies strictly between -20 and 434
            // horizontally and -20 and 734 vertically are drawn here. The liana, bonus and
            // moving-block checks below sit outside this block, so those types are drawn wherever
            // they are.
            if (o.x_rect < 434
                    && o.y_rect < 734 && o.x_rect > -20 && o.y_rect > -20) {
                if (o.typeObject == MovingObjects.TYPE_NORMALBLOCK) {
                    g.drawImageR(o.img, o.x_rect, o.y_rect, o.x_rect + 10,
                            o.y_rect + 10, 0, o.scale);
                }
                if (o.typeObject == MovingObjects.TYPE_NORMALBLOCK2) {
                    g.drawImageR(o.img, o.x_rect, o.y_rect, o.x_rect + 10,
                            o.y_rect + 10, 0, o.scale);
                }
                if (o.typeObject == MovingObjects.TYPE_ACCBLOCK) {
                    g.drawImageR(o.img, o.x_rect, o.y_rect, o.x_rect + 10,
                            o.y_rect + 10, 0, o.scale);
                }
                if (o.typeObject == MovingObjects.TYPE_STARTBLOCK) {
                    // Subtype 1 start and finish blocks are drawn 10 px higher than subtype 0.
                    if (o.subtype == 0) {
                        g.drawImageR(o.img, o.x_rect, o.y_rect, o.x_rect + 10,
                                o.y_rect + 10, 0, o.scale);
                    } else if (o.subtype == 1) {
                        g.drawImageR(o.img, o.x_rect, o.y_rect - 10, o.x_rect + 10,
                                o.y_rect + 10, 0, o.scale);
                    }
                }
                if (o.typeObject == MovingObjects.TYPE_FINISHBLOCK) {
                    if (o.subtype == 0) {
                        g.drawImageR(o.img, o.x_rect, o.y_rect, o.x_rect + 10,
                                o.y_rect + 10, 0, o.scale);
                    } else if (o.subtype == 1) {
                        g.drawImageR(o.img, o.x_rect, o.y_rect - 10, o.x_rect + 10,
                                o.y_rect + 10, 0, o.scale);
                    }
                }
                if (o.typeObject == MovingObjects.TYPE_TREE) {
                    g.drawImageR(o.img, o.x_rect - 20, o.y_rect - 40, o.x_rect,
                            o.y_rect, 0, o.scale);
                }
                if (o.typeObject == MovingObjects.TYPE_KEY) {
                    g.drawImageR(o.img, o.x_rect - 3, o.y_rect -1, o.x_rect + 10,
                            o.y_rect + 10, 0, o.scale);
                }
                if (o.typeObject == MovingObjects.TYPE_DOOR) {
                    g.drawImageR(o.img, o.x_rect, o.y_rect, o.x_rect + 10,
                            o.y_rect + 10, 0, o.scale);
                }
                if (o.typeObject == MovingObjects.TYPE_ARROW) {
                    if (o.subtype == 0) {
                        g.drawImageR(o.img, o.x_rect, o.y_rect, o.x_rect,
                                o.y_rect, 0, 1);
                    }
                    if (o.subtype == 1) {
                        g.drawImageR(o.img, o.x_rect, o.y_rect, o.x_rect,
                                o.y_rect, 0, 1);
                    }
                    if (o.subtype == 2) {
                        g.drawImageR(o.img, o.x_rect, o.y_rect, o.x_rect + 10,
                                o.y_rect + 10, -90, 1);
                    }
                    if (o.subtype == 3) {
                        g.drawImageR(o.img, o.x_rect, o.y_rect, o.x_rect + 10,
                                o.y_rect + 10, 90, 1);
                    }
                    if (o.subtype == 4) {
                        g.drawImageR(o.img, o.x_rect, o.y_rect, o.x_rect + 10,
                                o.y_rect + 10, -90, 1);
                    }
                    if (o.subtype == 5) {
                        g.drawImageR(o.img, o.x_rect, o.y_rect, o.x_rect + 10,
                                o.y_rect + 10, 90, 1);
                    }
                }
                if (o.typeObject == MovingObjects.TYPE_VENTBLOCK) {
                    if (o.subtype == 0) {
                        g.drawImageR(o.img, o.x_rect, o.y_rect - 20, o.x_rect,
                                o.y_rect, 0, -1);
                    }
                    if (o.subtype == 1) {
                        g.drawImageR(o.img, o.x_rect, o.y_rect - 20, o.x_rect,
                                o.y_rect, 0, 1);
                    }
                    if (o.subtype == 2) {
                        g.drawImageR(o.img, o.x_rect, o.y_rect - 40, o.x_rect,
                                o.y_rect, 90, 1);
                    }
                    if (o.subtype == 3) {
                        g.drawImageR(o.img, o.x_rect - 20, o.y_rect - 20,
                                o.x_rect, o.y_rect, -90, 1);
                    }
                }
            }
            if (o.typeObject == MovingObjects.TYPE_LIANA) {
                if (o.subtype < 3) {
                    g.drawImageR(o.img, o.x_rect - 3, o.y_rect, o.x_rect,
                            o.y_rect, 0, 1);
                } else {
                    g.drawImageR(o.img,
                            o.x_rect - o.img.getWidth() + 20 + 3, o.y_rect,
                            o.x_rect, o.y_rect, 0, -1);
                }
            }
            if (o.typeObject == MovingObjects.TYPE_BONUS) {
                g.drawImageR(o.img, o.x_rect, o.y_rect, o.x_rect + 10,
                        o.y_rect + 10, 0, o.scale);
            }
            if (o.typeObject == MovingObjects.TYPE_MOVINGBLOCK) {
                g.drawImageR(o.img, o.x_rect, o.y_rect, o.x_rect + 10,
                        o.y_rect + 10, 0, o.scale);
            }
        }

        if (leafsList.size() > 0) {
            for (int j = 0; j < leafsList.size(); j++) {

                Leaf l = leafsList.get(j);
                g.drawRect((int) l.centerX, (int) l.centerY, 4, 4,
                        l.color);

            }
        }
        // The balloon image is centred horizontally on Baloon.centerX but placed a quarter of its
        // height above centerY, while the vent below is centred on its point in both directions.
        g.drawImageRAA(Assets.BMbaloon, (int) Baloon.centerX
                        - Assets.BMbaloon.getWidth() / 2,
                (int) Baloon.centerY - Assets.BMbaloon.getHeight() / 4,
                (int) Baloon.centerX, (int) Baloon.centerY,
                (int) _baloon.speedR, Baloon.scaleX);
        g.drawImageRAA(Assets.BMvrtula, Vent.centerX
                        - Assets.BMvrtula.getWidth() / 2,
                Vent.centerY - Assets.BMvrtula.getHeight() / 2,
                Vent.centerX, Vent.centerY, _baloon.fanRotation,
                1);

        // Each HUD string is drawn twice, black 1 px down and right of the white one, giving a
        // drop shadow.
        g.drawStringL("Level: " + String.valueOf(level), 51, 26, Color.BLACK, 25);
        g.drawStringL("Level: " + String.valueOf(level), 50, 25, Color.WHITE, 25);

        // Remaining time is the level limit minus the balloon's elapsed time, floored at 0: a
        // limit of 30 with 34 elapsed shows 0.
        int casOdpocet = _movingObjects.levelTime - _baloon.time;
        if (casOdpocet < 0) casOdpocet = 0;
        g.drawStringL("Time: " + String.valueOf(casOdpocet), 141, 26, Color.BLACK, 25);
        g.drawStringL("Time: " + String.valueOf(casOdpocet), 140, 25, Color.WHITE, 25);
        // A bonus of 0 shows BMbonus2, 1 shows BMbonus, and any other value shows no icon.
        if (MovingObjects.bonus == 0) {
            g.drawImage(Assets.BMbonus2, 314, 5);

        } else if (MovingObjects.bonus == 1) {
            g.drawImage(Assets.BMbonus, 314, 5);

        }



        if (state == GameState.Ready)
            drawReadyUI();
        if (state == GameState.Running)
            drawRunningUI();
        if (state == GameState.Paused)
            drawPausedUI();
        if (state == GameState.GameOver)
            drawGameOverUI();
        if (state == GameState.NextLevel)
            drawNextLevelUI();

    }

    public void animate() {

    }

    /**
     * Resets the statics this class shares across instances before leaving for the menu. The next
     * GameScreen then starts in Ready, with the lose sound re-armed and touch_move at MOVE_NULL.
     */
    private void nullify() {
        gameOverSound = true;
        // gameSaved and adVisibility are left as they are; the next Ready frame clears gameSaved.
        // After this the world fields are null, so this instance must not run update or paint
        // again.
        _baloon = null;
        _movingObjects = null;
        _bg = null;
        paint = null;
        GameScreen.gameOver = false;
        GameScreen.touch_move = Var.MOVE_NULL;

        state = GameState.Ready;

        againDelay = true;
        // Call garbage collector to clean up memory.
        System.gc();
    }

    /**
     * Rebuilds the current level in place, for retry from GameOver and for Next from NextLevel
     * after level has been raised. Old components get their own nulify() calls before being
     * replaced, and the vent is kept. Back in Ready, the loading screen shows while the new
     * MovingObjects reports loading, and a fresh tap is needed to start.
     */
    private void again() {
        _bg.nulify();
        _movingObjects.nulify();
        _baloon.nulify();
        gameOverSound = true;
        // objectsList still refers to the list fetched from the old MovingObjects; until the next
        // update fetches the new lists, paint finds this one empty instead of drawing the old
        // level's objects.
        objectsList.clear();
        _baloon = null;
        _movingObjects = null;
        _bg = null;
        _baloon = new Baloon();
        _baloon.init();
        _movingObjects = new MovingObjects();
        _movingObjects.init(level);
        _bg = new Background();
        _bg.init();
        GameScreen.gameOver = false;
        GameScreen.touch_move = Var.MOVE_NULL;
        state = GameState.Ready;
        againDelay = true;
        // Call garbage collector to clean up memory.
        System.gc();
    }

    /**
     * During loading a white screen shows the balloon and a loading label; afterwards the world is
     * dimmed and the instructions shown. The sound corner icon is drawn either way.
     */
    private void drawReadyUI() {
        Graphics g = game.getGraphics();
        if (_movingObjects.loading) {
            g.drawARGB(255, 255, 255, 255);
            g.drawImage(Assets.BMbaloon, 207
                    - Assets.BMbaloon.getWidth() / 2, 317
                    - Assets.BMbaloon.getHeight() / 2);
            g.drawString(
                    "Loading...",
                    207,
                    550,
                    Color.BLACK, 50);
        } else if (!_movingObjects.loading) {
            g.drawARGB(185, 0, 0, 0);
            g.drawString("Tap to Start.", 207, 150,
                    Color.WHITE, 50);
            g.drawString("Use vent to move your balloon", 207, 200,
                    Color.WHITE, 30);
            g.drawString("by moving finger on your screen.", 207, 240,
                    Color.WHITE, 30);
            g.drawString("Fly with balloon to finish platform.", 207,
                    340, Color.WHITE, 30);
            g.drawString("Do not hit the walls!", 207, 440,
                    Color.WHITE, 30);
            g.drawString("Play it with both hands,", 207, 535,
                    Color.WHITE, 40);
            g.drawString("it's much more better ;)", 207, 580,
                    Color.WHITE, 40);
        }
        if (!Var.mute) {
            g.drawImage(Assets.BMsoundOn, 374, 0);
        } else if (Var.mute) {
            g.drawImage(Assets.BMsoundOff, 374, 0);
        }

    }

    private void drawRunningUI() {
        Graphics g = game.getGraphics();

        g.drawImage(Assets.BMpauseBt, 0, 0);
        if (!Var.mute) {
            g.drawImage(Assets.BMsoundOn, 374, 0);
        } else if (Var.mute) {
            g.drawImage(Assets.BMsoundOff, 374, 0);
        }
    }

    /**
     * Button images sit 90 px either side of centre, with labels at 117 and 297, the same offsets
     * updatePaused uses for hit testing.
     */
    private void drawPausedUI() {
        Graphics g = game.getGraphics();
        // Darken the entire screen so you can display the Paused screen.
        g.drawARGB(155, 0, 0, 0);

        g.drawImage(Assets.BMplayBt, 0, 0);

        g.drawImage(
                Assets.BMpopup,
                207 - Assets.BMpopup.getWidth() / 2,
                317 - Assets.BMpopup.getHeight() / 2);
        g.drawString("Game paused", 207, 250, Color.BLACK, 40);
        g.drawString("It's resting time :-)", 207, 300,
                Color.BLACK, 30);

        g.drawImage(Assets.BMbtbg2, 207
                - Assets.BMbtbg2.getWidth() / 2 - 90, 317
                - Assets.BMbtbg2.getHeight() / 2 + 60);
        g.drawString("Resume", 117, 384, Color.BLACK, 30);
        g.drawImage(Assets.BMbtbg2, 207
                - Assets.BMbtbg2.getWidth() / 2 + 90, 317
                - Assets.BMbtbg2.getHeight() / 2 + 60);
        g.drawString("Menu", 297, 384, Color.BLACK, 30);

        if (!Var.mute) {
            g.drawImage(Assets.BMsoundOn, 374, 0);
        } else if (Var.mute) {
            g.drawImage(Assets.BMsoundOff, 374, 0);
        }

    }

    /**
     * Buttons sit 80 px either side of centre, with labels at 127 and 287, matching the hit areas
     * in updateGameOver.
     */
    private void drawGameOverUI() {
        Graphics g = game.getGraphics();
        g.drawARGB(155, 0, 0, 0);

        g.drawImage(Assets.BMplayBt, 0, 0);

        g.drawImage(
                Assets.BMpopup,
                207 - Assets.BMpopup.getWidth() / 2,
                317 - Assets.BMpopup.getHeight() / 2);

        g.drawString("Game over", 207, 250, Color.BLACK, 40);
        g.drawString("You fell down!", 207, 290, Color.BLACK,
                30);

        g.drawImage(Assets.BMbtbg2, 207
                - Assets.BMbtbg2.getWidth() / 2 - 80,
                317 - Assets.BMbtbg2.getHeight() / 2 + 60);
        g.drawString("Again", 127, 384, Color.BLACK, 30);
        g.drawImage(Assets.BMbtbg2, 207
                - Assets.BMbtbg2.getWidth() / 2 + 80, 317
                - Assets.BMbtbg2.getHeight() / 2 + 60);
        g.drawString("Menu", 287, 384, Color.BLACK, 30);

        if (!Var.mute) {
            g.drawImage(Assets.BMsoundOn, 374, 0);
        } else if (Var.mute) {
            g.drawImage(Assets.BMsoundOff, 374, 0);
        }


    }

    private void drawNextLevelUI() {
        SharedPreferences prefs = context.getSharedPreferences(Var.PrefKey, Context.MODE_PRIVATE);
        Graphics g = game.getGraphics();
        int needStars;

        g.drawARGB(155, 0, 0, 0);
        g.drawImage(Assets.BMplayBt, 0, 0);
        g.drawImage(
                Assets.BMpopup,
                207 - Assets.BMpopup.getWidth() / 2,
                317 - Assets.BMpopup.getHeight() / 2);

        g.drawString("Well done!", 207, 250, Color.BLACK, 40);
        // level is still the finished level here, so level + 1 gives the same requirement
        // updateNextLevel computes after raising level: finishing level 2 gives 5 * (ceil(1.5) -
        // 1) = 5, minus the saved stars.
        needStars = (5 * ((int) Math.ceil((level + 1) / 2D) - 1)) - prefs.getInt("stars", 0);

        // The Next button is drawn only when enough stars are saved; otherwise the count still
        // missing is shown in its place, with the singular form for exactly 1.
        if (level < Var.LEVEL_MAX) {
            if (needStars <= 0) {
                g.drawImage(Assets.BMbtbg2, 207
                        - Assets.BMbtbg2.getWidth() / 2 - 80,
                        317
                                - Assets.BMbtbg2.getHeight() / 2 + 60);
                g.drawString("Next", 127, 384, Color.BLACK, 30);
            } else {
                g.drawString("You need", 127, 374, Color.BLACK, 20);
                if (needStars > 1)
                    g.drawString(needStars + " stars", 127, 394, Color.BLACK, 20);
                else
                    g.drawString(needStars + " star", 127, 394, Color.BLACK, 20);
            }
        } else {
            g.drawString("More levels", 127, 374, Color.BLACK, 20);
            g.drawString("soon...", 127, 394, Color.BLACK, 20);
        }


        g.drawImage(Assets.BMbtbg2, 207
                - Assets.BMbtbg2.getWidth() / 2 + 80, 317
                - Assets.BMbtbg2.getHeight() / 2 + 60);
        g.drawString("Menu", 287, 384, Color.BLACK, 30);
        g.drawString("Level:", 207 - Assets.BMstar_big2.getWidth() / 2 - 37, 275, Color.BLACK, 18);
        g.drawString("Time:", 207 - Assets.BMstar_big2.getWidth() / 2 + 23, 275, Color.BLACK, 18);
        g.drawString("Bonus:", 207 - Assets.BMstar_big2.getWidth() / 2 + 81, 275, Color.BLACK, 18);

        // Reads the entry doSaveGame replaced on entering NextLevel, so the stars show the stored
        // best results, not only this run's.
        levData = lds.get(level - 1);
        Log.e("ZZZZZZZZZZZZZZZZZZ", String.valueOf(levData.done));
        if (levData.done == 0) {
            g.drawImage(Assets.BMstar_big2, 207 - Assets.BMstar_big2.getWidth() / 2 - 60, 280);
        } else
            g.drawImage(Assets.BMstar_big, 207 - Assets.BMstar_big2.getWidth() / 2 - 60, 280);

        // The time star is filled when the stored time is below time2, as the star count has it.
        if (levData.time >= levData.time2) {
            g.drawImage(Assets.BMstar_big2, 207 - Assets.BMstar_big2.getWidth() / 2 + 0, 280);
        } else if (levData.time < levData.time2) {
            g.drawImage(Assets.BMstar_big, 207 - Assets.BMstar_big2.getWidth() / 2 + 0, 280);
        }

        if (levData.bonus == 0) {
            g.drawImage(Assets.BMstar_big2, 207 - Assets.BMstar_big2.getWidth() / 2 + 60, 280);
        } else g.drawImage(Assets.BMstar_big, 207 - Assets.BMstar_big2.getWidth() / 2 + 60, 280);

        if (!Var.mute) {
            g.drawImage(Assets.BMsoundOn, 374, 0);
        } else if (Var.mute) {
            g.drawImage(Assets.BMsoundOff, 374, 0);
        }
    }

    /**
     * Writes the result for level l under keys prefixed "00" plus the level number, so level 1
     * uses "001_lev_done" and level 12 uses "0012_lev_done". Done and bonus are only written while
     * the stored value is 0, so once earned they stay; the time limit is always overwritten.
     */
    public void doSaveGame(int l, int d, int t, int t2, int b) {
        starsAdd = 0;
        String lev = "00" + String.valueOf(l);
        SharedPreferences prefs = context.getSharedPreferences(Var.PrefKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getInt(lev + "_lev_done", 0) == 0) {
            editor.putInt(lev + "_lev_done", d);
            Log.e("QQQQQQQQQQQQqqq", String.valueOf(d));
        }
        if (prefs.getInt(lev + "_lev_bonus", 0) == 0) {
            editor.putInt(lev + "_lev_bonus", b);
        }
        editor.putInt(lev + "_lev_time2", t2);

        // keep the best (lowest) time
        if (prefs.getInt(lev + "_lev_time", 0) > t || prefs.getInt(lev + "_lev_time", 0) == 0) {
            editor.putInt(lev + "_lev_time", t);
        }
        // Committed before reading back, so the LevelData and recount below see the values just
        // written.
        editor.commit();

        // The first constructor argument is d itself; the rest are the stored values after this
        // save. The object replaces index level - 1 of lds.
        LevelData ld = new LevelData(d, prefs.getInt(lev + "_lev_done", 0), prefs.getInt(lev + "_lev_time", 0), prefs.getInt(lev + "_lev_time2", 0), prefs.getInt(lev + "_lev_bonus", 0));

        lds.set(level - 1, ld);
        // Recounts every level from 1 to LEVEL_MAX, up to three stars each: done equal to 1, a
        // stored time below a nonzero time limit, and bonus equal to 1. A level finished in 20
        // against a limit of 30 without the bonus adds 2.
        for (int s = 1; s <= Var.LEVEL_MAX; s++) {
            String levv = "00" + String.valueOf(s);
            if (prefs.getInt(levv + "_lev_done", 0) == 1)
                starsAdd++;
            if (prefs.getInt(levv + "_lev_time", 0) < prefs.getInt(levv + "_lev_time2", 0) && prefs.getInt(levv + "_lev_time2", 0) != 0)
                starsAdd++;
            if (prefs.getInt(levv + "_lev_bonus", 0) == 1) starsAdd++;
        }
        // The total is stored under "stars", which the Next check and its label read.
        editor.putInt("stars", starsAdd);
        editor.commit();

    }

    /**
     * Vibrates for 80 ms; called once for each outcome flag found set when play ends.
     */
    public void doVibrate() {
        v.vibrate(80);
    }

    /**
     * Only Running becomes Paused, so the framework pausing or the back button in any other state
     * leaves the state unchanged.
     */
    @Override
    public void pause() {
        if (state == GameState.Running)
            state = GameState.Paused;
    }

    /**
     * Also used by the Resume button; any state but Paused is left unchanged.
     */
    @Override
    public void resume() {
        if (state == GameState.Paused)
            state = GameState.Running;
    }

    @Override
    public void dispose() {

    }

    @Override
    public void backButton() {
        pause();
    }

    /**
     * Only swaps the screen; updatePaused calls nullify() first.
     */
    private void goToMenu() {
        game.setScreen(new MainMenuScreen(game, context));
    }

    /**
     * Static setter for touch_move, callable without a GameScreen instance.
     */
    public static void setMove(int _move) {
        touch_move = _move;
    }
}
