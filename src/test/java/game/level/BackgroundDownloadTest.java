package game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.AppGlobals;
import app.collision.AssetBundleManager;
import app.screens.InLevel;
import com.sun.net.httpserver.HttpServer;
import com.taltavik.newgameproject.android.GameHost;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A bundle that downloads in the background while the game asks for it again, with no screen waiting for it: once
 * extracted, the player stays where he is. Its own class, so that the bundles' state is a fresh start's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class BackgroundDownloadTest {

    private GameHost game;
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
        DownloadScreenTest.deleteBundles(game);
        game.stop();
    }

    @Test
    public void aBundleAskedForAgainWhileItLoadsLeavesThePlayerInTheLevel() throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch held = new CountDownLatch(1);
        server = DownloadScreenTest.serveLevelTwo(asked, held);
        game = GameHost.start();
        AppGlobals.server = DownloadScreenTest.address(server);
        InLevel.startLevelOne(game);
        String key = "maps_Episodes_Episode1_2IslandPet";
        game.onRenderThread(() -> {
            AssetBundleManager.preloadIfMissingAsync(key, true, true);
            return null;
        });
        assertTrue(asked.await(60, TimeUnit.SECONDS));
        // a file of the bundle asked for with no screen waiting for it, while the background download goes on
        game.onRenderThread(() -> {
            AssetBundleManager.registerAndDownload(key, -1, null, true);
            return null;
        });
        held.countDown();
        game.waitFor("the bundle extracted", () -> AssetBundleManager.isPreloaded(key));
        game.idle(1000);
        assertEquals("still in the level", 500, game.screen().screenId);
    }
}
