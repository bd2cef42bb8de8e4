/*
 * Holds one level's saved progress as LevelScreen reads it: number, done flag, two times and bonus
 * flag.
 */
package com.calrino.baloondroid;

public class LevelData {

    public int level;
    public int done;
    public int time;
    public int time2;
    public int bonus;

    public LevelData(int lev, int d, int t, int t2, int b) {

        level = lev;
        done = d;
        time = t;
        time2 = t2;
        bonus = b;

    }

}
