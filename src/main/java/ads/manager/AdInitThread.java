package ads.manager;

import app.tools.Log2;
import app.util.Utility;

/** Reads the waterfalls of the server config (waiting for it a while), then lets downloads start. */
public class AdInitThread extends Thread {

    @Override
    public void run() {
        try {
            AdManager.loadWaterfallFromServer();
        } catch (Exception e) {
            Log2.log("AdManager->init->thread", e);
            Utility.logError("AdManager->init->thread", e);
        }
        AdManager.cacheEnabled = true;
    }
}
