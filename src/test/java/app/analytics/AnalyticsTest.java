package app.analytics;

import static org.junit.Assert.assertTrue;

import com.taltavik.newgameproject.android.GameHost;

import org.apache.http.NameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 14: the analytics start with the game; the events it logs reach Flurry, Firebase and Facebook (their stand-ins
 * log them), with the install campaign the referrer gave (no Play Store here: the "others" fallback), and the request
 * parameters the game batches for its own analytics are gathered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AnalyticsTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void menuEventsReachTheAnalyticsWithTheFallbackCampaign() {
        game = GameHost.start();
        game.waitFor("request parameters", () -> !AnalyticsManager.requestParams.isEmpty());

        assertTrue(logged("FlurryAgent", "session started"));
        assertTrue("referrer unavailable: campaign 'others'", logged("FlurryAgent", "event campaign_referrer", "utm_source=others"));
        for (String sdk : new String[]{"FlurryAgent", "FirebaseAnalytics", "AppEventsLogger"})
            assertTrue(sdk + " got the menu's event", logged(sdk, "event ViewMenu", "campaign=others"));

        boolean launchCount = false;
        for (NameValuePair pair : AnalyticsManager.requestParams) launchCount |= pair.getName().equals("launchCount");
        assertTrue(launchCount);
    }

    /** Whether the SDK stand-in logged one message with all these parts. */
    private static boolean logged(String tag, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String part : parts) all &= item.msg.contains(part);
            if (all) return true;
        }
        return false;
    }
}
