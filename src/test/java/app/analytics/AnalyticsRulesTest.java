package app.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import app.AppGlobals;
import app.util.ParamMap;
import app.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the install campaign: the referrer the install broadcast delivered names the campaign of every event. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsRulesTest {

    @Test
    public void theInstallBroadcastsReferrerNamesTheCampaignOfLaterEvents() {
        Context context = RuntimeEnvironment.getApplication();
        // The context is set and the cached extension prefs are cleared before the receiver runs
        // and stores the referrer.
        AppGlobals.context = context;
        Utility.extensionPrefs = null;
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER");
        install.putExtra("referrer", "utm_source=newsletter&utm_medium=email");
        new CampaignReceiver().onReceive(context, install);

        CampaignTracker.reset(); // the Play referrer service is unavailable: the broadcast's referrer is used
        assertEquals("newsletter", CampaignTracker.getInstance().campaignSource);

        ParamMap params = new ParamMap();
        // logEvent fills the map it is given, so the same map is checked for the campaign.
        AnalyticsManager.logEvent("level_start", params, false);
        assertEquals("newsletter", params.get("campaign"));
    }
}
