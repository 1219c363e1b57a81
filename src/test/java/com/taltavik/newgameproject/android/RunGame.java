package com.taltavik.newgameproject.android;

import app.collision.GameManager;
import app.collision.Screen;
import app.tools.Log2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the program in its host and lets it run, printing each screen it shows:
 * {@code mvn -B test -Dtest=RunGame -Dsurefire.failIfNoSpecifiedTests=false [-Dseconds=30] [-Dlog=true]}; with log the
 * game's own log (Log2) is printed too.
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RunGame {

    @Test
    public void run() {
        // 20 seconds unless -Dseconds is given.
        long seconds = Long.parseLong(System.getProperty("seconds", "20"));
        // Boolean.getBoolean is true only when the property "log" is "true".
        Log2.enabled = Boolean.getBoolean("log");
        GameHost game = GameHost.start();
        Screen shown = null;
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            // The first read is not null, since GameHost.start returned only once the menu was
            // shown.
            Screen screen = GameManager.currentScreen;
            if (screen != shown) {
                System.out.println("screen " + screen.screenId + " " + screen.getClass().getName() + " (frame " + game.frames() + ")");
                shown = screen;
            }
            // Screens are checked every 100 ms, so a screen shown for less time may not be
            // printed.
            game.idle(100);
        }
        System.out.println("frames drawn: " + game.frames());
        game.stop();
    }
}
