/*
 * Plays levels through Playing's script commands ("tap", "down", "move", "up", "frames", "back",
 * "pause", "resume"), then checks the game state, the drawn texts, saved preferences, the theme,
 * the fan sound, vibration and interstitial counts. The fan helpers reach the private MediaPlayer
 * of Assets.Sfan by reflection and read its volume from the Robolectric shadow. Tap 394,20 toggles
 * the sound, 207,400 starts a level, and 127,377 and 287,377 are the overlay's two buttons.
 */
package com.calrino.baloondroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Vibrator;

import com.calrino.framework.implementation.AndroidMusic;

import org.junit.Test;

import java.util.List;

import ads.AdStandIn;

public class GameTest extends Playing {

    String hud() throws Exception {
        // Reports the HUD star at 324,15, which the tests expect as "grey" or "lit".
        return shows(324, 15);
    }

    MediaPlayer fan() throws ReflectiveOperationException {
        // Assets.Sfan must be an AndroidMusic, because the field is looked up on that class.
        return (MediaPlayer) Play.field(AndroidMusic.class, Assets.Sfan, "mediaPlayer");
    }

    float fanVolume() throws ReflectiveOperationException {
        return shadowOf(fan()).getLeftVolume();
    }

    /**
     * A player running at volume 0 counts as silent.
     */
    boolean fanHeard() throws ReflectiveOperationException {
        return fan().isPlaying() && fanVolume() > 0;
    }

    long vibration() {
        // Length in milliseconds of the last vibration the shadow Vibrator recorded.
        return shadowOf(play.game.getSystemService(Vibrator.class)).getMilliseconds();
    }

    @Test
    public void aLevelLoadsThenWaitsForATapAndTheSoundButtonWorks() throws Exception {
        GameScreen game = open(1);
        assertTrue(game._movingObjects.loading);
        assertTrue(texts().contains("Loading..."));
        // This tap ends the loading view and leaves the level Ready without starting it.
        run("tap 207 400");
        assertEquals(GameScreen.GameState.Ready, game.state);
        run("frames 100");
        assertTrue(texts().contains("Tap to Start."));
        run("tap 394 20");
        assertFalse(play.themePlaying());
        assertEquals(GameScreen.GameState.Ready, game.state);
        run("tap 394 20");
        assertTrue(play.themePlaying());
        // This is the third sound tap, so the sound is muted again; that is why the fan stays
        // unheard while the level runs.
        run("tap 394 20; tap 207 400; down 107 470; frames 5");
        assertEquals(GameScreen.GameState.Running, game.state);
        assertFalse(fanHeard());
    }

    @Test
    public void theFanFollowsTheFingerAndBlowsTheBalloonAwayWhileTheTimerCountsDown() throws Exception {
        GameScreen game = start(1);
        run("tap 394 20");
        assertFalse(play.themePlaying());
        run("tap 394 20");
        assertTrue(play.themePlaying());
        // The balloon's distance from the point where the finger will touch.
        double away = Math.hypot(Baloon.centerX - 107, Baloon.centerY - 470);
        // Lets more than a second of real time pass before the frames whose timer text is read
        // below.
        Thread.sleep(1100);
        run("down 107 470; frames 5");
        assertEquals(List.of(107, 470), List.of(Vent.centerX, Vent.centerY));
        // Blowing from the finger pushed the balloon at least 5 px farther away.
        assertTrue(Math.hypot(Baloon.centerX - 107, Baloon.centerY - 470) > away + 5);
        float blowing = fanVolume();
        assertTrue(blowing > 0.2f);
        // The smallest number drawn after the six characters of "Time: " during the recorded
        // frames.
        int shown = texts().stream().filter(t -> t.startsWith("Time: ")).mapToInt(t -> Integer.parseInt(t.substring(6))).min().getAsInt();
        assertTrue(shown > 0 && shown < game._movingObjects.levelTime);
        run("up 107 470; frames 20");
        // After the finger lifts, the fan fades to under half its blowing volume, and the level
        // keeps running.
        assertTrue(fanVolume() < blowing / 2);
        assertEquals(GameScreen.GameState.Running, game.state);
    }

    @Test
    public void levelOneIsWonByTouchSavedAndItsStarsShowInTheLevelSelect() throws Exception {
        GameScreen game = start(1);
        assertEquals("grey", hud());
        // Touching 4,368 collects the bonus, which lights the HUD star; 60 more frames finish the
        // level.
        run("down 4 368; frames 10; up 4 368; frames 40");
        assertEquals("lit", hud());
        run("frames 60");
        assertEquals(GameScreen.GameState.NextLevel, game.state);
        assertEquals(80, vibration());
        assertTrue(texts().contains("Well done!"));
        // Done, a level time of 20, and the bonus give 3 stars; the saved time must beat 20 to
        // earn the time star.
        assertEquals(List.of(1, 20, 1, 3), List.of(play.prefs().getInt("001_lev_done", 0),
                play.prefs().getInt("001_lev_time2", 0), play.prefs().getInt("001_lev_bonus", 0),
                play.prefs().getInt("stars", 0)));
        assertTrue(play.prefs().getInt("001_lev_time", 99) < 20);
        run("tap 394 20");
        assertFalse(play.themePlaying());
        // Unmute, leave through the menu button, then open Start's level select to see level 1's
        // three stars lit.
        run("tap 394 20; tap 287 377; tap 117 467");
        assertEquals(List.of("lit", "lit", "lit"), List.of(shows(55, 97), shows(77, 97), shows(99, 97)));
    }

    @Test
    public void nextOpensTheNextLevelOnlyWhenItsRowIsOpen() throws Exception {
        GameScreen game = start(2);
        fly(game, "70,130;180,100;300,130;300,239");
        assertEquals(GameScreen.GameState.NextLevel, game.state);
        // Winning level 2 alone leaves the next row two stars short.
        assertTrue(texts().containsAll(List.of("You need", "2 stars")));
        run("tap 127 377");
        assertEquals(GameScreen.GameState.NextLevel, game.state);
        play.prefs().edit().putInt("001_lev_done", 1).putInt("001_lev_bonus", 1).commit();
        // Level 1's done and bonus stars (no level time is saved, so no time star) plus three for
        // level 2 make 5, the second row's price in MenuTest.
        game.doSaveGame(2, 1, 1, 20, 1);
        run("tap 127 377");
        assertEquals(List.of(3, GameScreen.GameState.Ready), List.of(game.level, game.state));
    }

    @Test
    public void flyingIntoAWallLosesAgainRestartsAndMenuLeaves() throws Exception {
        GameScreen game = start(1);
        int ads = AdStandIn.getInterstitials();
        // Holding the finger at 107,345 blows the balloon into a wall.
        run("down 107 345; frames 60");
        assertEquals(GameScreen.GameState.GameOver, game.state);
        assertEquals(80, vibration());
        assertTrue(texts().contains("Game over"));
        run("up 107 345; tap 394 20");
        assertFalse(play.themePlaying());
        run("tap 394 20; tap 127 377");
        assertEquals(GameScreen.GameState.Ready, game.state);
        assertTrue(game._movingObjects.loading);
        // After the restart the level loads again; a second crash followed by the menu button
        // leaves for MainMenuScreen.
        run("frames 100; tap 207 400; down 107 345; frames 60; up 107 345; tap 287 377");
        assertTrue(screen() instanceof MainMenuScreen);
        assertEquals(ads + 1, AdStandIn.getInterstitials());
    }

    @Test
    public void thePauseButtonTheBackKeyAndTheActivityPausePausePlay() throws Exception {
        GameScreen game = start(1);
        // Three ways to pause: the pause button, the back key and the activity's own pause; only
        // the first two show the overlay and banner.
        for (String pause : new String[]{"tap 20 20", "back", "pause"}) {
            run(pause);
            assertEquals(pause, GameScreen.GameState.Paused, game.state);
            if (pause.equals("pause")) {
                run("resume");
            } else {
                assertTrue(texts().contains("Game paused"));
                assertTrue(AdStandIn.isBannerVisible());
                run("tap 394 20");
                assertFalse(play.themePlaying());
                // Mute, unmute, then 127,377 resumes the level.
                run("tap 394 20; tap 127 377");
            }
            assertEquals(pause, GameScreen.GameState.Running, game.state);
        }
        int ads = AdStandIn.getInterstitials();
        run("tap 20 20; tap 287 377");
        assertTrue(screen() instanceof MainMenuScreen);
        assertEquals(ads + 1, AdStandIn.getInterstitials());
    }

    @Test
    public void theLastLevelIsWonAndSaysMoreLevelsSoon() throws Exception {
        // Unlocks every row so that level 18 can be opened.
        allStars();
        GameScreen game = start(18);
        fly(game, "80,578;225,578,40;360,578;440,540;430,300;430,110;260,120;100,90;100,111");
        assertEquals(GameScreen.GameState.NextLevel, game.state);
        assertTrue(texts().containsAll(List.of("More levels", "soon...")));
        run("tap 127 377");
        // Next on the last level keeps level 18 in NextLevel.
        assertEquals(List.of(18, GameScreen.GameState.NextLevel), List.of(game.level, game.state));
    }
}
