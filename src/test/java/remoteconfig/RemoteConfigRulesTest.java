/*
 * Runs under Robolectric. setUp points AppGlobals.context at the test application and clears
 * RemoteConfig.store before each test, so each test starts with nothing fetched. The tests reload
 * FruitCounter's count as the store and Prefs change, feed JSON configs to RecordingConfig to see
 * whether its listener fires, and check that a failed Flurry fetch releases a waiting thread.
 */
package remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.AppGlobals;
import app.util.ParamMap;
import game.graphics.Prefs;
import game.graphics.RemoteConfig;
import game.level.FruitCounter;
import recording.ConfigLoadListener;
import recording.RecordingConfig;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that pick a remote-config value or its default, and when the recording config records. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigRulesTest {

    @Before
    public void setUp() {
        AppGlobals.context = RuntimeEnvironment.getApplication();
        // A null store is the "nothing fetched" case that the first assertion expects to give the
        // default of 300.
        RemoteConfig.store = null;
    }

    @Test
    public void theFirstCandiesAreTheRemoteValueElseTheDefaultAndSavedCandiesWin() {
        FruitCounter.loadFruitCount();
        assertEquals("nothing fetched: the default", 300, FruitCounter.getFruitCount());

        RemoteConfig.store = new ParamMap(); // what a Flurry fetch leaves
        RemoteConfig.store.put("INITIAL_FRUITS", "120");
        FruitCounter.loadFruitCount();
        assertEquals(120, FruitCounter.getFruitCount());

        RemoteConfig.store.put("INITIAL_FRUITS", "");
        FruitCounter.loadFruitCount();
        assertEquals("an empty value is no value", 300, FruitCounter.getFruitCount());

        // Set last: once a saved count exists in Prefs, 42 is read over the 300 default that the
        // empty remote value would give.
        Prefs.putString("STORE_FRUIT_COUNT", "42");
        FruitCounter.loadFruitCount();
        assertEquals(42, FruitCounter.getFruitCount());
    }

    @Test
    public void recordingRunsOnlyInsideItsLaunchWindowAndBeforeItExpires() {
        // The one-element array lets the anonymous listener hand back the map it got; null means
        // the listener was not called.
        final ParamMap[] loaded = new ParamMap[1];
        RecordingConfig config = new RecordingConfig();
        config.listener = new ConfigLoadListener() {
            @Override
            public void onLoaded(ParamMap paramMap) {
                loaded[0] = paramMap;
            }
        };
        AppGlobals.launchCount = 2;
        config.load("{}");
        assertNull("the default config records nothing", loaded[0]);

        config.load("{\"minimum_launch_count\":1,\"maximum_launch_count\":3,\"level_ids\":[\"1Island\"]}");
        assertNotNull(loaded[0]);
        assertEquals("1Island", ((String[]) loaded[0].get("level_ids"))[0]);

        // Cleared so that null below comes from this load, not the earlier one. Launch count 4 is
        // above the maximum of 3.
        loaded[0] = null;
        AppGlobals.launchCount = 4;
        config.load("{\"minimum_launch_count\":1,\"maximum_launch_count\":3}");
        assertNull(loaded[0]);

        // Launch count 4 lies within 1 to 9, so only expire_on_time can stop it.
        config.load("{\"minimum_launch_count\":1,\"maximum_launch_count\":9,\"expire_on_time\":1000}");
        assertNull("expired", loaded[0]);
    }

    @Test
    public void aFailedFlurryFetchEndsTheWaitForIt() throws Exception {
        FlurryConfigHelper.init();
        Thread waiting = new Thread(() -> FlurryConfigHelper.waitForFetch(Collections.<String>emptySet()));
        // Made a daemon so that a wait that never ends cannot keep the JVM alive; the join's
        // five-second limit bounds the check.
        waiting.setDaemon(true);
        waiting.start();
        shadowOf(Looper.getMainLooper()).idle(); // the fetch's answer: an error
        waiting.join(5000);
        assertFalse(waiting.isAlive());
    }
}
