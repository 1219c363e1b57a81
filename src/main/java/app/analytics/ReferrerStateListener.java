/*
 * Handles Install Referrer connection callbacks for one CampaignTracker. On setup, response code 0
 * (the library's OK code) triggers a comparison of the two referrers; then, whatever the code, the
 * connection is closed, the referrer is logged and finished is set. On disconnect, it reconnects
 * up to 3 times and logs the referrer while finished is still false.
 */
package app.analytics;

import com.android.installreferrer.api.InstallReferrerStateListener;

public class ReferrerStateListener implements InstallReferrerStateListener {

    public int retriesLeft;
    public boolean finished;
    public final CampaignTracker tracker;

    public ReferrerStateListener(CampaignTracker tracker) {
        this.tracker = tracker;
        retriesLeft = 3;
        finished = false;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        try {
            if (responseCode == 0) {
                try {
                    CampaignTracker.compareReferrersFor(this.tracker);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                CampaignTracker.getReferrerClient(this.tracker).endConnection();
                CampaignTracker.logReferrerFor(this.tracker);
                finished = true;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        try {
            CampaignTracker.getReferrerClient(this.tracker).endConnection();
            if (retriesLeft > 0) {
                retriesLeft -= 1;
                CampaignTracker.getReferrerClient(this.tracker).startConnection(this);
            }
            // The referrer is logged on each disconnect until setup completes, so it can be logged
            // more than once.
            if (!finished) {
                CampaignTracker.logReferrerFor(this.tracker);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

}
