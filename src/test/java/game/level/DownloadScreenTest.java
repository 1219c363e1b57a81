package game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import com.taltavik.newgameproject.android.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 10, the download: the end story comes in an asset bundle (Images/GUI/story/endStory), which no server of this
 * machine serves. The story screen asks for it: the download screen shows while AssetBundleManager tries, then the
 * failed download returns to the menu with its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DownloadScreenTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void theEndStoryBundleFailsAndTheMenuSaysSo() {
        game = GameHost.start();
        // as the level-cleared screen of the last level (14) leaves the game: the end story asked for
        game.onRenderThread(() -> {
            GameProgress.activate(LevelInfo.create(14));
            StoryScreen.ending = true;
            GameApp.onGameEnd(506);
            return null;
        });
        game.waitForScreen(411);
        assertTrue(game.screen() instanceof DownloadScreen);

        game.waitForScreen(501);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the menu tells why", dialog);
        assertEquals("Download", shadowOf(dialog).getTitle().toString());
        assertEquals("The download failed. Please try again.", shadowOf(dialog).getMessage().toString());
    }
}
