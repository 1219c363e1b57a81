package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.menu.MapScreen;
import com.taltavik.newgameproject.android.GameHost;
import game.graphics.Prefs;
import game.level.DownloadScreenTest;
import game.level.FruitCounter;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.LevelInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Level 1 is cleared at its end (the launcher): the level-clear screen (404) asks for a rating (five stars
 * lead to the store page), the double-candies video gives nothing when none comes, and next unlocks and starts level 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ChapterFinishedScreenTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void clearingLevelOneRatesAndUnlocksLevelTwo() {
        game = GameHost.start();
        InLevel.startLevelOne(game);
        // On a new game level 2 starts locked.
        assertFalse("level 2 locked", game.onRenderThread(() -> MapScreen.isUnlocked(LevelInfo.create(2))));

        reachTheEnd(game);
        // The cleared record is stored under the level's name plus "cleared".
        assertEquals("CLEARED", game.onRenderThread(() -> Prefs.getString("1Islandcleared", null)));

        // the rating: five stars, submit
        assertTrue(game.onRenderThread(() -> ChapterFinishedScreen.showResults));
        // (525, 335) is the fifth star; (400, 408) submits.
        game.tap(525, 335);
        game.tap(400, 408);
        assertFalse(game.onRenderThread(() -> ChapterFinishedScreen.showResults));
        assertEquals("rated", game.onRenderThread(() -> Prefs.getString("rateApp", null)));
        Intent store = shadowOf(game.activity).getNextStartedActivity();
        // Five stars open the store page through a started intent.
        assertEquals("market://details?id=com.taltavik.riextensions", store.getDataString());

        // double candies for a video: none comes, nothing given
        game.tap(720, 384);
        game.idle(1500);
        // The count stays 300 without a video; doubled, it would read 600.
        assertEquals(300, (int) game.onRenderThread(FruitCounter::getFruitCount));

        // next: level 2 unlocked and chosen
        game.tap(576, 336);
        game.waitFor("level 2", () -> "2IslandPet".equals(GameProgress.getCurrentLevel().getLevelName()));
        // Next writes both records that MapScreen.isUnlocked reads: the level's "OPEN" and
        // LatestUnlocked.
        assertEquals("OPEN", game.onRenderThread(() -> Prefs.getString("2IslandPet", null)));
        assertEquals("2IslandPet", game.onRenderThread(() -> Prefs.getString("LatestUnlocked", null)));
        assertTrue("level 2 open on the map", game.onRenderThread(() -> MapScreen.isUnlocked(LevelInfo.create(2))));
        // its map comes in a bundle that no server here has
        DownloadScreenTest.assertDownloadFailedAtTheMenu(game);
    }

    /** the hero reaches the level's end, the launcher that carries it off */
    static void reachTheEnd(GameHost game) {
        game.onRenderThread(() -> {
            // (2950, 750) is the launcher at level 1's end; arriving there clears the level.
            GameplayScreen.player.setPosition(2950, 750);
            return null;
        });
        // The level-clear screen is 404.
        InLevel.waitForSubScreen(game, 404);
    }
}
