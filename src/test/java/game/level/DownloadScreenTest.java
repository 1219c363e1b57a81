package game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import app.AppGlobals;
import app.menu.MapTest;
import com.badlogic.gdx.Gdx;
import com.sun.net.httpserver.HttpServer;
import com.taltavik.newgameproject.android.GameHost;
import game.graphics.Prefs;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The download: files that come in asset bundles (the end story, the maps after level 1) are asked for from
 * the game's server while the download screen shows. With no server here the game returns to the menu with the
 * download's message, and the level select still leads to level 1; a server's bundle is extracted and played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DownloadScreenTest {

    private GameHost game;
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        if (game != null) {
            deleteBundles(game);
            game.stop();
        }
    }

    /** removes what downloads left on the device */
    static void deleteBundles(GameHost game) {
        game.onRenderThread(() -> {
            Gdx.files.local("assets_bundles_extracted").deleteDirectory();
            return Gdx.files.local("assets_bundles").deleteDirectory();
        });
    }

    public static void assertDownloadFailedAtTheMenu(GameHost game) {
        game.waitForScreen(411);
        assertTrue(game.screen() instanceof DownloadScreen);
        game.waitForScreen(501);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the menu tells why", dialog);
        assertEquals("Download", shadowOf(dialog).getTitle().toString());
        assertEquals("The download failed. Please try again.", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
    }

    /** As after level 1 and a new start: level 2 the latest unlocked, no level chosen yet. */
    void unlockLevelTwo() {
        game.onRenderThread(() -> {
            GameProgress.setChapter(0);
            Prefs.putString("LatestUnlocked", "2IslandPet");
            return null;
        });
    }

    /** The level select's first episode, and a level's node on its map. */
    void pickLevel(int nodeX) {
        MapTest.openLevelSelect(game);
        game.tap(MapTest.EPISODE1_X, 240);
        game.waitForScreen(505);
        game.idle(300);
        game.tap(nodeX, MapTest.NODE_Y);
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
        assertDownloadFailedAtTheMenu(game);
    }

    @Test
    public void aLevelInAMissingBundleFailsAndLevelOneStillPlays() {
        game = GameHost.start();
        unlockLevelTwo();
        pickLevel(MapTest.NODE2_X);
        assertDownloadFailedAtTheMenu(game);

        pickLevel(MapTest.NODE1_X);
        game.waitForScreen(506);
        assertEquals(1, (int) game.onRenderThread(() -> GameProgress.getCurrentLevel().getId()));
    }

    /**
     * The server of level 2's bundle (level 1's map under level 2's name), started. While held is open, it keeps the
     * game's ask for the bundle waiting (asked is counted down when it comes).
     */
    static HttpServer serveLevelTwo(CountDownLatch asked, CountDownLatch held) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("maps/Episodes/Episode1/2IslandPet/2IslandPet.map"));
            out.write(Files.readAllBytes(Paths.get("src/main/assets/maps/Episodes/Episode1/1Island/1Island.map")));
        }
        byte[] bundle = zip.toByteArray();
        String checksum = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bundle)));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String address = address(server);
        server.createContext("/RemoteAssets/getAssetBundle.php", exchange -> {
            // level 2's bundle only (the levels after it are asked for too, in the background)
            if (!new String(exchange.getRequestBody().readAllBytes()).contains("bundleName=maps_Episodes_Episode1_2IslandPet.zip")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            asked.countDown();
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            byte[] body = ("{\"url\":\"" + address + "/bundle.zip\",\"checksum\":\"" + checksum + "\",\"filesize\":" + bundle.length + "}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/bundle.zip", exchange -> {
            exchange.sendResponseHeaders(200, bundle.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bundle);
            }
        });
        server.start();
        return server;
    }

    static String address(HttpServer server) {
        return "http://localhost:" + server.getAddress().getPort();
    }

    @Test
    public void aLevelIsPlayedFromItsDownloadedBundle() throws Exception {
        server = serveLevelTwo(new CountDownLatch(1), new CountDownLatch(0));
        game = GameHost.start();
        AppGlobals.server = address(server);
        unlockLevelTwo();
        pickLevel(MapTest.NODE2_X);
        game.waitForScreen(500);
        game.waitFor("level 2 played", () -> GameplayScreen.currentScreen == null && GameplayScreen.player != null);
        assertEquals(2, (int) game.onRenderThread(() -> GameProgress.getCurrentLevel().getId()));
        assertTrue("its map read from the extracted bundle", game.onRenderThread(() -> GameplayScreen.gameWorld.dynamicObjects.size() > 0
                && Gdx.files.local("assets_bundles_extracted/maps/Episodes/Episode1/2IslandPet/2IslandPet.map").exists()));
    }
}
