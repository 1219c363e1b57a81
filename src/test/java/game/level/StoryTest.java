package game.level;

import static app.menu.MapTest.EPISODE1_X;
import static app.menu.MapTest.NODE1_X;
import static app.menu.MapTest.NODE_Y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.menu.MapTest;
import com.taltavik.newgameproject.android.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The story: level 1 picked on the map opens its start story, which stops at its pause event until a tap,
 * then plays its parts to the end and starts the level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StoryTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    /** From the start to the first level's start story. */
    public static StoryScreen openStartStory(GameHost game) {
        MapTest.openLevelSelect(game);
        game.tap(EPISODE1_X, 240);
        game.waitForScreen(505);
        game.tap(NODE1_X, NODE_Y);
        game.waitForScreen(506);
        // The cast holds because screen 506 is the story.
        return (StoryScreen) game.screen();
    }

    @Test
    public void playsTheStartStoryThenStartsTheLevel() {
        game = GameHost.start();
        StoryScreen story = openStartStory(game);

        // the first part's event 11 stops the story: it waits for a tap, whatever the time
        game.waitFor("the story paused", () -> story.paused);
        // A second more changes nothing, since the pause has no time limit.
        game.idle(1000);
        assertEquals(506, game.screen().screenId);
        assertEquals(0, story.partIndex);

        // Any tap resumes the story; this one uses the centre of the 800 by 480 screen.
        game.tap(400, 240);
        game.waitForScreen(500);
        assertTrue(game.screen() instanceof GameplayScreen);
        // partIndex counts from 0, so 2 is the last of three.
        assertEquals("all three parts played", 2, story.partIndex);
        assertEquals(1, (int) game.onRenderThread(() -> GameProgress.getCurrentLevel().getId()));
    }
}
