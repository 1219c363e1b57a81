package ads.manager;

import app.AppGlobals;
import app.tools.Log2;
import app.util.ParamMap;

/** Builds the "ad shown" event of an ad being shown, off the UI thread (AdManager.executor). */
public class ShowAdTask implements Runnable {
    public String adName;
    public String spot;

    public ShowAdTask(String adName, String spot) {
        this.adName = adName;
        this.spot = spot;
    }

    @Override
    public void run() {
        try {
            ParamMap paramMap = new ParamMap();
            paramMap.put("NetworkName", adName);
            paramMap.put("spot", spot);
            paramMap.put("LaunchCount", AppGlobals.launchCount);
        } catch (Exception e) {
            Log2.log(adName + "AdShow event failed");
        }
    }
}
