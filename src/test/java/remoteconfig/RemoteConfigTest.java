package remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ads.manager.AdManager;
import game.level.FruitCounter;
import game.level.GameConfig;
import recording.RecordingConfig;

import com.taltavik.newgameproject.android.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On its first launch the game asks Firebase and Flurry for its remote config; neither answers here, so the
 * defaults rule: the recording config of res/xml/remote_config_defaults.xml (nothing recorded, no upload), the
 * first-launch candies (INITIAL_FRUITS), the hero's health (PLAYER_HP) and the interval between interstitials.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RemoteConfigTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void theDefaultsTakeEffectWhenTheFetchFails() {
        game = GameHost.start();
        // The fetch must end, failed, before the defaults are checked.
        game.waitFor("the remote config's answer", () -> RemoteConfigHelper.fetchDone);
        // The recording config is loaded separately and may arrive later.
        game.waitFor("the recording config", () -> RecordingConfig.getInstance().config != null);

        // "{}" is the defaults' recording config, so nothing is recorded.
        assertEquals("{}", RecordingConfig.getInstance().config.toString());
        assertFalse(RecordingConfig.getInstance().shouldRecord());
        assertEquals(300, FruitCounter.getFruitCount());
        assertEquals(5, GameConfig.maxLives);
        assertEquals(60, AdManager.interstitialIntervalSeconds);
    }
}
