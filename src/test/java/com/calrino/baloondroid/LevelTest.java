/*
 * Checks the level data that MovingObjects.init builds for each level, and mechanics inside
 * running levels: wind, keys and doors, falling leaves, moving blocks and scrolling. Objects are
 * filtered by typeObject and read through their position fields and rects. Save rules are tested
 * directly through GameScreen.doSaveGame.
 */
package com.calrino.baloondroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LevelTest extends Playing {

    /**
     * Object here resolves to this package's own class, which shadows java.lang.Object, so
     * typeObject, x and y are that class's fields.
     */
    static List<Object> objects(MovingObjects level, int type) {
        List<Object> found = new ArrayList<>();
        for (Object o : level.getObjectsList()) {
            if (o.typeObject == type) found.add(o);
        }
        return found;
    }

    /**
     * Runs over levels 1 to LEVEL_MAX: exactly one start position, a start block 70 px below it,
     * at least one finish, exactly one bonus, and at least 10 units of time.
     */
    @Test
    public void everyMapIsALevelWithAStartAFinishABonusAndATime() {
        int scrolling = 0;
        for (int n = 1; n <= Var.LEVEL_MAX; n++) {
            MovingObjects level = new MovingObjects();
            level.init(n);
            List<Object> start = objects(level, MovingObjects.TYPE_STARTPOS);
            assertEquals("level " + n, 1, start.size());
            Object r = start.get(0);
            // the balloon rests on a platform three rows below its start position
            assertTrue("level " + n, objects(level, MovingObjects.TYPE_STARTBLOCK).stream()
                    .anyMatch(s -> s.x == r.x && s.y == r.y + 70));
            assertFalse("level " + n, objects(level, MovingObjects.TYPE_FINISHBLOCK).isEmpty());
            assertEquals("level " + n, 1, objects(level, MovingObjects.TYPE_BONUS).size());
            assertTrue("level " + n, level.levelTime >= 10);
            // A level larger than 414 by 594 counts as scrolling; at least three must be.
            if (level.AREA_WIDTH > 414 || level.AREA_HEIGHT > 594) scrolling++;
        }
        assertTrue(scrolling >= 3);
    }

    /**
     * In level 10, key subtype 1 removes every door and key of subtype 1, leaves those of subtype
     * 2, and takes away eight doors.
     */
    @Test
    public void aKeyRemovesItsOwnDoorsOnly() {
        MovingObjects level = new MovingObjects();
        level.init(10);
        int doors = objects(level, MovingObjects.TYPE_DOOR).size();
        level.doKeyAction(1);
        for (int type : new int[]{MovingObjects.TYPE_DOOR, MovingObjects.TYPE_KEY}) {
            assertTrue(objects(level, type).stream().noneMatch(o -> o.subtype == 1));
            assertTrue(objects(level, type).stream().anyMatch(o -> o.subtype == 2));
        }
        assertEquals(doors - 8, objects(level, MovingObjects.TYPE_DOOR).size());
    }

    /**
     * Arguments are level, done, time, level time and bonus. The second save's done 0 doesn't
     * lower done and its 15 doesn't replace 12, but its bonus 1 is kept; the third's 17 and bonus
     * 0 change nothing, and done, time and bonus give 3 stars.
     */
    @Test
    public void savingKeepsTheBestTimeAndNeverLowersDoneOrBonus() throws Exception {
        GameScreen game = open(1);
        game.doSaveGame(1, 1, 12, 20, 0);
        game.doSaveGame(1, 0, 15, 20, 1);
        game.doSaveGame(1, 1, 17, 20, 0);
        assertEquals(List.of(1, 12, 20, 1, 3), List.of(play.prefs().getInt("001_lev_done", 0),
                play.prefs().getInt("001_lev_time", 0), play.prefs().getInt("001_lev_time2", 0),
                play.prefs().getInt("001_lev_bonus", 0), play.prefs().getInt("stars", 0)));
        game.doSaveGame(1, 1, 9, 20, 0);
        // A lower time, 9, replaces the best of 12.
        assertEquals(9, play.prefs().getInt("001_lev_time", 0));
    }

    @Test
    public void windPushesTheBalloonWhereItsArrowsPoint() throws Exception {
        allStars();
        GameScreen game = start(5);
        // the balloon inside the wind to the right, no finger on the screen
        Baloon.centerX = 197;
        Baloon.centerY = 197;
        run("frames 10");
        // Ten frames moved the balloon more than 2 px to the right, and it did not crash.
        assertTrue(Baloon.centerX > 199);
        assertEquals(GameScreen.GameState.Running, game.state);
    }

    @Test
    public void theKeyOpensTheDoorsOfItsColour() throws Exception {
        allStars();
        GameScreen game = start(7);
        // Level 7 starts with eight doors; reaching its key clears all of them and the key.
        assertEquals(8, objects(game._movingObjects, MovingObjects.TYPE_DOOR).size());
        fly(game, "80,200;80,100");
        assertTrue(objects(game._movingObjects, MovingObjects.TYPE_DOOR).isEmpty());
        assertTrue(objects(game._movingObjects, MovingObjects.TYPE_KEY).isEmpty());
    }

    @Test
    public void treesDropLeavesNearTheFinger() throws Exception {
        allStars();
        GameScreen game = start(3);
        // Leaves are cleared first, so any leaf found afterwards was dropped during these frames.
        game._movingObjects.getLeafsList().clear();
        run("down 267 437; frames 30");
        assertFalse(game._movingObjects.getLeafsList().isEmpty());
    }

    @Test
    public void movingBlocksMove() throws Exception {
        allStars();
        GameScreen game = open(8);
        Object block = objects(game._movingObjects, MovingObjects.TYPE_MOVINGBLOCK).get(0);
        // The block's top edge must change within ten frames.
        int top = block.getRect().top;
        run("frames 10");
        assertNotEquals(top, block.getRect().top);
    }

    @Test
    public void theViewScrollsWithTheBalloonOnAWideLevel() throws Exception {
        allStars();
        GameScreen game = start(6);
        Object finish = objects(game._movingObjects, MovingObjects.TYPE_FINISHBLOCK).get(0);
        int x = finish.x_rect;
        fly(game, "80,170;220,150");
        // The finish's on-screen x dropped by more than 40 px, so the view scrolled with the
        // balloon.
        assertTrue(finish.x_rect < x - 40);
    }
}
