package com.calrino.baloondroid;

import android.graphics.Bitmap;

import com.calrino.framework.Graphics;
import com.calrino.framework.Screen;
import com.calrino.framework.implementation.AndroidGame;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: the game started as Play starts it, and what a player sees of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w414dp-h634dp-port-mdpi")
public abstract class Playing {
    final Play play = new Play();

    @Before
    public void startTheGame() throws Exception {
        Var.mute = false; // a new process
        play.start();
        play.run("frames 1");
    }

    void run(String steps) throws Exception {
        play.run(steps);
    }

    Screen screen() {
        return play.game.getCurrentScreen();
    }

    int pixel(int x, int y) throws ReflectiveOperationException {
        return ((Bitmap) Play.field(AndroidGame.class, play.game, "frameBuffer")).getPixel(x, y);
    }

    /** What the pixel shows: a lit star or diamond ("lit"), an unlit one ("grey"), or "other". */
    String shows(int x, int y) throws ReflectiveOperationException {
        int c = pixel(x, y);
        int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
        if (r == g && g == b) return "grey";
        return (r > 200 && b < 80) || (r < 80 && g > 200 && b > 200) ? "lit" : "other";
    }

    /** The texts that the current screen draws in one paint. */
    List<String> texts() throws ReflectiveOperationException {
        Field field = AndroidGame.class.getDeclaredField("graphics");
        field.setAccessible(true);
        Graphics graphics = (Graphics) field.get(play.game);
        List<String> texts = new ArrayList<>();
        field.set(play.game, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Graphics.class},
                (proxy, method, args) -> {
                    if (method.getName().startsWith("drawString")) texts.add((String) args[0]);
                    return method.invoke(graphics, args);
                }));
        try {
            screen().paint(0);
        } finally {
            field.set(play.game, graphics);
        }
        return texts;
    }

    /** Stores a saved game in which every level has its three stars. */
    void allStars() {
        for (int level = 1; level <= 18; level++) {
            play.prefs().edit().putInt("00" + level + "_lev_done", 1).putInt("00" + level + "_lev_bonus", 1)
                    .putInt("00" + level + "_lev_time2", 1).commit();
        }
    }

    /** From the menu: the level select, scrolled down for rows 7 to 9, and a tap on the level. */
    GameScreen open(int level) throws Exception {
        run("tap 117 467");
        int row = (level + 1) / 2;
        if (row > 6) run("down 207 600; move 207 250; up 207 250");
        run("tap " + (level % 2 == 1 ? 117 : 300) + " " + (117 + 90 * (row - 1) - (row > 6 ? 350 : 0)));
        return (GameScreen) screen();
    }

    /** Waits for the level to load and taps to start. */
    GameScreen start(int level) throws Exception {
        GameScreen game = open(level);
        run("frames 100; tap 207 400");
        return game;
    }

    /**
     * A player: keeps a finger on the screen and steers the fan so that the balloon's centre
     * passes the points of the route ("x,y" in level coordinates, "x,y,frames" to wait there),
     * watching where the balloon is. At the last point the finger lets go and the balloon drops.
     */
    void fly(GameScreen game, String route) throws Exception {
        String[] points = route.split(";");
        double lastX = Baloon.centerX, lastY = Baloon.centerY, sumX = 0, sumY = 0;
        int point = 0, waited = 0, fingerX = 0, fingerY = 0;
        boolean down = false;
        for (int frame = 0; frame < 3000 && point < points.length
                && game.state == GameScreen.GameState.Running; frame++) {
            String[] p = points[point].split(",");
            int w = game._movingObjects.AREA_WIDTH, h = game._movingObjects.AREA_HEIGHT;
            double x = Double.parseDouble(p[0]), y = Double.parseDouble(p[1]);
            // where the balloon is on the screen when its centre is at x, y (MovingObjects' view)
            double aimX = w > 414 ? (x + 60) / (1 + (w - 294) / 414.0) : x - (w / 2 - 197);
            double aimY = h > 594 ? y / (1 + (h - 574) / 694.0) : y - (h / 2 - 297);
            double speedX = Baloon.centerX - lastX, speedY = Baloon.centerY - lastY;
            lastX = Baloon.centerX;
            lastY = Baloon.centerY;
            double offX = aimX - Baloon.centerX, offY = aimY - Baloon.centerY;
            if (Math.hypot(offX, offY) < 12 && waited++ >= (p.length > 2 ? Integer.parseInt(p[2]) : 0)) {
                point++;
                waited = 0;
                continue;
            }
            if (Math.hypot(offX, offY) < 30) {
                sumX = clamp(sumX + offX * 0.0005, 0.5);
                sumY = clamp(sumY + offY * 0.0005, 0.5);
            } else {
                sumX = sumY = 0;
            }
            // the push wanted, less the drag and the fall that the fan makes up for
            double pushX = 0.15 * (clamp(0.05 * offX + sumX, 2.5) - speedX) + 0.03 * speedX;
            double pushY = 0.15 * (clamp(0.05 * offY + sumY, 2.5) - speedY) + 0.03 * speedY - 0.1;
            double fan = Math.max(game._baloon.fanSpeed, 0.3);
            double bx = pushX / MovingObjects.AREA_KOEF_WIDTH / fan, by = pushY / MovingObjects.AREA_KOEF_HEIGHT / fan;
            double strength = Math.min(Math.max(Math.hypot(bx, by), 0.01), 1.9), length = Math.max(Math.hypot(bx, by), 1e-9);
            // the fan pushes away from the finger, harder the nearer it is
            double distance = 100 * (2 - strength), wanted = distance, fx, fy;
            while (true) {
                fx = Baloon.centerX - bx / length * distance;
                fy = Baloon.centerY - by / length * distance;
                if (fx >= 2 && fx <= 412 && fy >= 45 && fy <= 632 || distance <= 10) break;
                distance -= 2;
            }
            if (wanted - distance > 30) {
                // the screen is too small for so soft a push: let go for a frame
                run(down ? "up " + fingerX + " " + fingerY : "frames 1");
                down = false;
                continue;
            }
            fingerX = (int) Math.max(2, Math.min(412, fx));
            fingerY = (int) Math.max(45, Math.min(632, fy));
            run((down ? "move " : "down ") + fingerX + " " + fingerY);
            down = true;
        }
        if (down) run("up " + fingerX + " " + fingerY);
        for (int i = 0; i < 100 && game.state == GameScreen.GameState.Running; i++) run("frames 1");
    }

    static double clamp(double value, double limit) {
        return Math.max(-limit, Math.min(limit, value));
    }
}
