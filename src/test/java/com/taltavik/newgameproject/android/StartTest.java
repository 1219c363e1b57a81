/*
 * Starts the game through GameHost and checks that the main menu shows and that the render loop
 * keeps producing frames.
 */
package com.taltavik.newgameproject.android;

import static org.junit.Assert.assertTrue;

import app.menu.MainMenuScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The program starts, reaches its main menu and keeps drawing frames. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void startsIntoTheMainMenuAndKeepsDrawing() {
        game = GameHost.start();
        assertTrue(game.screen() instanceof MainMenuScreen);
        long frames = game.frames();
        game.idle(1000);
        // More than ten new frames over a second of idling show the loop runs on its own while the
        // test thread waits.
        assertTrue("frames keep running", game.frames() > frames + 10);
    }
}
