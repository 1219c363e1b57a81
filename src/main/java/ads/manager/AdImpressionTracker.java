package ads.manager;

import app.tools.Log2;
import app.util.Utility;

/** After showAd: an ad that has not been shown (the adapter's isReady waits for it) is cancelled and counts as dismissed. */
public class AdImpressionTracker extends Thread {
    public Ad ad;
    public String spot;

    public AdImpressionTracker(Ad ad, String spot) {
        this.ad = ad;
        this.spot = spot;
    }

    @Override
    public void run() {
        try {
            if (ad != null && !ad.isReady()) {
                Log2.log(spot + ": AD FAILED TO SHOW (Time out) !!!!!");
                ad.dispose();
                AdManager.setCurrentAdType(AdManager.AdType.others);
                AdManager.onInterstitialDismissed();
            }
        } catch (Exception e) {
            Log2.log("AdManager->ad.isShown:" + spot, e);
            Utility.logError("AdManager->ad.isShown:" + spot, e);
        }
    }
}
