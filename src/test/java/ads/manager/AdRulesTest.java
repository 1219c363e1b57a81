package ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.collision.GameManager;
import app.menu.MainMenuScreen;
import com.taltavik.newgameproject.android.GameHost;
import com.taltavik.riextensions.admanager.implementations.AdmobAd;
import com.taltavik.riextensions.admanager.implementations.UnityVideoAd;
import com.unity3d.ads.UnityAds;
import game.level.FruitCounter;
import game.level.GameConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The ad rules: a spot's waterfall asks its networks in order, moves on past each no fill and stops at the first
 * fill; with no fill at all the spot stays empty. A rewarded video pays only when it was watched to the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AdRulesTest {

    /** The networks' loads, "spot:ad unit", in the order they were asked. */
    static final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    /** A network with no ad to give. */
    public static class NoFill extends Ad {
        /**
         * Records each ask in order. Returning false means no fill, so the waterfall moves to its
         * next network.
         */
        @Override
        public boolean loadAd2(String spot, String adUnitId) {
            asked.add(spot + ":" + adUnitId);
            return false;
        }
    }

    /** A network that has an ad. */
    public static class Fill extends Ad {
        /**
         * Records each ask in order. Returning true means a fill, so the waterfall stops here.
         */
        @Override
        public boolean loadAd2(String spot, String adUnitId) {
            asked.add(spot + ":" + adUnitId);
            return true;
        }
    }

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void waterfallsAskInOrderAndVideosPayOnlyWhenWatched() {
        // The 800x480 mdpi device matches the game's 800x480 space, so these tap coordinates need
        // no scaling.
        game = GameHost.start();
        game.tap(400, 240);
        game.waitFor("the menu", () -> ((MainMenuScreen) GameManager.currentScreen).mainPanel.currentAnim == GameConfig.animMenu);

        // the menu's watch-ad button: no network has a video; a skipped one pays nothing, a watched one the bonus
        int candies = game.onRenderThread(FruitCounter::getFruitCount);
        game.tap(60, 403);
        UnityVideoAd video = new UnityVideoAd();
        // SKIPPED comes first. The one-second idle gives a wrong payment time to appear before the
        // count is checked.
        video.onUnityAdsFinish("video", UnityAds.FinishState.SKIPPED);
        game.idle(1000);
        assertEquals("a skipped video pays nothing", candies, (int) game.onRenderThread(FruitCounter::getFruitCount));
        video.onUnityAdsFinish("video", UnityAds.FinishState.COMPLETED);
        // COMPLETED must add exactly adBonusReward to the count read before the tap.
        game.waitFor("the reward", () -> FruitCounter.getFruitCount() == candies + GameConfig.adBonusReward);
        game.waitFor("the thanks", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Thank You", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // Paying the reward leaves the menu screen (501) in place.
        assertEquals(501, game.screen().screenId);

        // two waterfalls of networks registered by name, once the ad manager is ready to download
        game.waitFor("the ad manager's start", () -> AdManager.cacheEnabled);
        // the start's spots went down their waterfalls: AdMob's and Unity's stand-ins, asked with the build's ids, had no fill
        AdSlot admob = ((AdSlot[]) AdManager.waterfalls.get("start"))[0], unityVideo = AdManager.videoSlots[0];
        // Waits until both start-up spots have recorded no fill before checking the ad unit ids.
        game.waitFor("AdMob's and Unity's answers", () -> admob.unfilled && unityVideo.unfilled);
        assertEquals("ADMOB_START", AdmobAd.startAd.getAdUnitId());
        assertEquals("UNITYVIDEO_VIDEO", unityVideo.adUnitId);
        assertFalse(game.onRenderThread(() -> AdManager.hasCachedAd("start") || AdManager.hasCachedAd("video1")));
        // The test networks and waterfalls are registered on the render thread, so they do not
        // race the ad manager.
        game.onRenderThread(() -> {
            AdManager.adClasses.put("testNoFill", NoFill.class);
            AdManager.adClasses.put("testFill", Fill.class);
            AdManager.waterfalls.put("middle", new AdSlot[]{new AdSlot("testNoFill", 5, 1, "a"), new AdSlot("testNoFill", 5, 1, "b")});
            AdManager.waterfalls.put("end", new AdSlot[]{new AdSlot("testNoFill", 5, 1, "c"), new AdSlot("testFill", 5, 1, "d"),
                    new AdSlot("testNoFill", 5, 1, "e")});
            AdManager.load("middle");
            return null;
        });
        // Waits for both asks and for the spot still having no cache entry after them.
        game.waitFor("the middle spot's waterfall", () -> asked.size() >= 2 && !AdManager.cachedAds.containsKey("middle"));
        assertEquals(Arrays.asList("middle:a", "middle:b"), new ArrayList<String>(asked));
        assertFalse("no fill: nothing kept", game.onRenderThread(() -> AdManager.hasCachedAd("middle")));

        // Cleared so the end spot's list holds only its own asks.
        asked.clear();
        game.onRenderThread(() -> {
            AdManager.load("end");
            return null;
        });
        game.waitFor("the end spot's ad", () -> AdManager.hasCachedAd("end"));
        // Extra time after the fill, so a wrong ask of "e" would show up in the list.
        game.idle(1500);
        assertEquals("down to the first fill", Arrays.asList("end:c", "end:d"), new ArrayList<String>(asked));
        // The kept ad is the Fill instance that answered at "d".
        assertTrue(game.onRenderThread(() -> AdManager.cachedAds.get("end") instanceof Fill));
        assertEquals(501, game.screen().screenId);
    }
}
