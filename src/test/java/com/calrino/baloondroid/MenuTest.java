/*
 * Drives the menus through scripted taps and drags: the main menu, the level select with its
 * star-priced rows, help scrolling, rating and the sound button. The toast texts in LOCKED and
 * RATE_REMINDER are compared with ShadowToast's latest toast. Tap 117,467 is Start, 297,467 is
 * Rate, 117,547 is Help, 20,20 is the back corner and 394,20 is the sound button.
 */
package com.calrino.baloondroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
public class MenuTest extends Playing {
    static final String LOCKED = "You need more stars to open this level.";
    static final String RATE_REMINDER = "Do you like Balloondroid? Please rate it!";

    @Test
    public void startsAtTheMenuWithTheRateReminderAndTheTheme() throws Exception {
        assertTrue(screen() instanceof MainMenuScreen);
        assertTrue(texts().containsAll(List.of("Balloondroid", "Start", "Rate", "Help")));
        // The rate reminder is already shown when the game opens on a fresh install.
        assertEquals(RATE_REMINDER, ShadowToast.getTextOfLatestToast());
        assertTrue(play.themePlaying());
    }

    @Test
    public void startOpensTheLevelSelectOfEighteenLevelsWhoseBackCornerReturns() throws Exception {
        run("tap 117 467");
        assertTrue(screen() instanceof LevelScreen);
        assertTrue(texts().containsAll(List.of("L 1", "L 18")));
        run("tap 20 20");
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void theFirstRowOpensAndALockedLevelShowsTheStarsToast() throws Exception {
        // 117,207 is level 3 in the second row, locked with no stars; 300,117 is level 2 in the
        // open first row.
        run("tap 117 467; tap 117 207");
        assertEquals(LOCKED, ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof LevelScreen);
        run("tap 300 117");
        assertEquals(2, ((GameScreen) screen()).level);
    }

    @Test
    public void savedStarsShowAndOpenTheRowsTheyPayFor() throws Exception {
        // level 1: all three stars; level 2: its time equals the level time, no time star;
        // level 3: no level time saved, no time star. Six stars open row 2 (5), not row 3 (10).
        play.prefs().edit().putInt("001_lev_done", 1).putInt("001_lev_time", 5).putInt("001_lev_time2", 20)
                .putInt("001_lev_bonus", 1).putInt("002_lev_done", 1).putInt("002_lev_time", 20)
                .putInt("002_lev_time2", 20).putInt("002_lev_bonus", 1).putInt("003_lev_done", 1).commit();
        run("tap 117 467");
        // 3 + 2 + 1 stars from the three levels.
        assertEquals(6, play.prefs().getInt("stars", 0));
        assertEquals(List.of("lit", "lit", "lit"), List.of(shows(55, 97), shows(77, 97), shows(99, 97)));
        assertEquals(List.of("lit", "grey", "lit"), List.of(shows(245, 97), shows(267, 97), shows(289, 97)));
        // 10 - 6 = 4 more for row 3, and 34 + 6 means a later row costs 40.
        assertTrue(texts().containsAll(List.of("need 4 stars", "need 34 stars")));
        // 117,297 lies in the third row, still locked at 6 stars; 117,207 opens level 3.
        run("tap 117 297");
        assertEquals(LOCKED, ShadowToast.getTextOfLatestToast());
        run("tap 117 207");
        assertEquals(3, ((GameScreen) screen()).level);
    }

    @Test
    public void aDragScrollsTheLevelSelectWithinItsLimitsAndATapThatMovesALittleOpensALevel() throws Exception {
        // A 300 px drag up scrolls by -300; a second one is clamped at -350, the lower limit.
        run("tap 117 467; down 117 400; move 117 100; up 117 100");
        LevelScreen levels = (LevelScreen) screen();
        assertEquals(-300, levels.posunY);
        run("down 117 400; move 117 100; up 117 100");
        assertEquals(-350, levels.posunY);
        // Dragging 500 px down stops at 0.
        run("down 117 100; move 117 600; up 117 600");
        assertEquals(0, levels.posunY);
        assertTrue(screen() instanceof LevelScreen);
        // After a 100 px scroll, 117,20 lands on level 1; a 3 px move still counts as a tap.
        run("down 117 400; move 117 300; up 117 300; down 117 20; move 117 23; up 117 23");
        assertEquals(1, ((GameScreen) screen()).level);
    }

    @Test
    public void helpScrollsWithinItsLimitsAndItsBackCornerReturns() throws Exception {
        run("tap 117 547");
        HelpScreen help = (HelpScreen) screen();
        // Dragging 550 px up is clamped at -500; then 200 px down gives -300, and a long drag down
        // stops at 0.
        run("down 200 600; move 200 100; move 200 50; up 200 50");
        assertEquals(-500, help.posunY);
        run("down 200 100; move 200 300; up 200 300");
        assertEquals(-300, help.posunY);
        run("down 200 100; move 200 600; up 200 600");
        assertEquals(0, help.posunY);
        run("tap 20 20");
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void rateSavesItOpensTheStorePageAndEndsTheReminder() throws Exception {
        run("tap 297 467");
        // Tapping Rate stores 22 under "rated" and opens the store page.
        assertEquals(22, play.prefs().getInt("rated", 0));
        Intent store = shadowOf(play.game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.calrino.baloondroid", store.getDataString());
        int toasts = ShadowToast.shownToastCount();
        run("tap 117 467; tap 20 20");
        assertTrue(screen() instanceof MainMenuScreen);
        // No new toast appeared on returning to the menu, so the reminder has ended.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void theSoundButtonMutesAndUnmutesTheThemeOnEveryMenuScreen() throws Exception {
        // The menu, the level select, and help (reached through back then Help) each toggle
        // Var.mute and the theme.
        for (String open : new String[]{"frames 1", "tap 117 467", "tap 20 20; tap 117 547"}) {
            run(open + "; tap 394 20");
            assertTrue(Var.mute);
            assertFalse(play.themePlaying());
            run("tap 394 20");
            assertFalse(Var.mute);
            assertTrue(play.themePlaying());
        }
        assertTrue(screen() instanceof HelpScreen);
    }

    @Test
    public void pausingTheActivityPausesTheThemeAndResumingPlaysIt() throws Exception {
        // An activity pause stops the theme and a resume restarts it.
        run("pause");
        assertFalse(play.themePlaying());
        run("resume");
        assertTrue(play.themePlaying());
    }
}
