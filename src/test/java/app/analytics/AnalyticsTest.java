package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.util.Prefs;

import com.taltavik.newgameproject.android.GameHost;

import org.apache.http.NameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The analytics start with the game (GameAnalytics too); the events it logs reach Flurry, Firebase and Facebook
 * (their stand-ins log them), with the install campaign the referrer gave (no Play Store here: the "others" fallback),
 * and the request parameters the game batches for its own analytics are gathered. The Play Store's install-referrer
 * broadcast gives the campaign.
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
        // A non-empty requestParams marks the start-up analytics as done; the logs are only read
        // after that.
        game.waitFor("request parameters", () -> !AnalyticsManager.requestParams.isEmpty());

        assertTrue(logged("FlurryAgent", "session started"));
        assertTrue("referrer unavailable: campaign 'others'", logged("FlurryAgent", "event campaign_referrer", "utm_source=others"));
        for (String sdk : new String[]{"FlurryAgent", "FirebaseAnalytics", "AppEventsLogger"})
            assertTrue(sdk + " got the menu's event", logged(sdk, "event ViewMenu", "campaign=others"));

        boolean launchCount = false;
        // With |= any pair named launchCount passes, wherever it sits in the list.
        for (NameValuePair pair : AnalyticsManager.requestParams) launchCount |= pair.getName().equals("launchCount");
        assertTrue(launchCount);
        assertTrue("GameAnalytics started", logged("GameAnalytics", "initialized: game GAMEANALYTICS_GAME_KEY"));

        // setPackage delivers the broadcast only to this app's receivers.
        game.activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(game.activity.getPackageName())
                .putExtra("referrer", "utm_source=store&utm_campaign=launch"));
        // The broadcast is given time to be delivered and the referrer stored before the prefs are
        // read.
        game.idle(300);
        assertEquals("utm_source=store&utm_campaign=launch", Prefs.getString("campaignReferrer", null));
        // The tracker reads the stored referrer again, so the source moves from "others" to
        // "store".
        CampaignTracker.getInstance().logCampaignReferrer();
        assertEquals("store", CampaignTracker.getInstance().campaignSource);
    }

    /** Whether the SDK stand-in logged one message with all these parts. */
    private static boolean logged(String tag, String... parts) {
        // All parts must appear in the same message; parts spread over several messages do not
        // count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String part : parts) all &= item.msg.contains(part);
            if (all) return true;
        }
        return false;
    }
}
