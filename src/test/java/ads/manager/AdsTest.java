package ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import app.collision.GameManager;
import app.collision.GameObject;
import app.menu.MainMenuScreen;
import app.screens.PauseScreen2;
import com.taltavik.newgameproject.android.GameHost;
import com.taltavik.riextensions.admanager.implementations.UnityVideoAd;
import com.unity3d.ads.UnityAds;
import game.level.AdRewardEgg;
import game.level.GameApp;
import game.level.GameConfig;
import game.level.GameplayScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ad egg of a level. The hero touches the TV egg: the game pauses for a rewarded video, which no network
 * has (every one answers no fill), so nothing plays and nothing is given. When the network reports a video watched to
 * the ad's listener, the game resumes and the egg bursts into its reward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AdsTest {

    private GameHost game;

    @After
    public void tearDown() {
        // The host stays null if start() throws, so only a host that actually started is stopped.
        if (game != null) game.stop();
    }

    /** Menu, play (the store on the way), back to the episodes, episode 1, its first level, the story skipped. */
    static GameHost playLevelOne() {
        GameHost game = GameHost.start();
        game.tap(400, 240);
        // The second tap is held back until the menu panel plays its menu animation, so it is not
        // spent on the title's transition.
        game.waitFor("the menu", () -> ((MainMenuScreen) GameManager.currentScreen).mainPanel.currentAnim == GameConfig.animMenu);
        game.tap(400, 240);
        game.waitForScreen(507);
        // Two back presses lead from screen 507 to 502; waiting for 502 shows both were taken.
        game.key(KeyEvent.KEYCODE_BACK);
        game.key(KeyEvent.KEYCODE_BACK);
        game.waitForScreen(502);
        game.tap(200, 240);
        game.waitForScreen(505);
        // The new screen gets 300 ms before its first tap.
        game.idle(300);
        game.tap(200, 240);
        game.waitForScreen(506);
        game.idle(300);
        game.tap(80, 408);
        game.waitForScreen(500);
        // A null currentScreen means nothing is shown over the level, and a set player means the
        // level has loaded.
        game.waitFor("the level", () -> GameplayScreen.currentScreen == null && GameplayScreen.player != null);
        return game;
    }

    /** The reward the egg gave (its name starts with "Ad"), or null. */
    static GameObject reward() {
        for (GameObject object : GameplayScreen.gameWorld.dynamicObjects) {
            // The egg itself is skipped, so only what it released counts; the first match is
            // returned.
            if (object.name != null && object.name.startsWith("Ad") && !(object instanceof AdRewardEgg)) return object;
        }
        return null;
    }

    @Test
    public void theTvEggGivesItsRewardOnceTheVideoWasWatched() {
        game = playLevelOne();
        // the hero jumps into the TV egg (watchAd1, in the air at 2800,620)
        game.onRenderThread(() -> {
            // The position is set on the render thread, between two frames.
            GameplayScreen.player.setPosition(2800, 620);
            return null;
        });
        game.waitFor("the egg touched", () -> GameApp.getCurrentAd() != null);
        game.waitFor("the game paused for the video", () -> GameplayScreen.currentScreen instanceof PauseScreen2);
        // The networks get a second to answer before the test checks that neither placement has a
        // cached video.
        game.idle(1000);
        assertFalse("no network had a video", game.onRenderThread(() -> AdManager.hasCachedAd("video1") || AdManager.hasCachedAd("video2")));
        assertNull("no reward without a video", game.onRenderThread(AdsTest::reward));
        assertTrue("still waiting", game.onRenderThread(() -> GameplayScreen.currentScreen instanceof PauseScreen2));

        // the network tells the ad's listener that the video was watched to the end
        new UnityVideoAd().onUnityAdsFinish("video", UnityAds.FinishState.COMPLETED);
        game.waitFor("the game resumed", () -> GameplayScreen.currentScreen == null);
        game.waitFor("the egg's reward", () -> reward() != null);
        // Both coordinates are read in one render-thread call, so they come from the same frame.
        float[] at = game.onRenderThread(() -> new float[]{reward().position.x, reward().position.y});
        assertTrue("the reward comes out of the egg, beside the hero: " + at[0] + "," + at[1],
                Math.abs(at[0] - 2800) < 400 && at[1] > 480 && at[1] < 800);
        assertEquals(500, game.screen().screenId);
    }
}
