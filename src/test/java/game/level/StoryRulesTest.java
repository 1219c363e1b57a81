package game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltavik.newgameproject.android.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The story's skip button leaves the story at once, without its other parts, for the level. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StoryRulesTest {

    /** The skip button (StoryScreen.skipControl: 10 % of the width, 85 % of the height). */
    public static final int SKIP_X = 80, SKIP_Y = 408;

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void skipStartsTheLevelAtOnce() {
        game = GameHost.start();
        StoryScreen story = StoryTest.openStartStory(game);
        // The skip is tapped while the story waits at its pause event.
        game.waitFor("the story paused", () -> story.paused);

        // On the 800 by 480 screen, 10 % and 85 % give 80 and 408.
        game.tap(SKIP_X, SKIP_Y);
        game.waitForScreen(500);
        assertTrue(game.screen() instanceof GameplayScreen);
        // The index is still 0 because the skip leaves during the first part.
        assertEquals("the other parts are not played", 0, story.partIndex);
        assertEquals(1, (int) game.onRenderThread(() -> GameProgress.getCurrentLevel().getId()));
    }
}
