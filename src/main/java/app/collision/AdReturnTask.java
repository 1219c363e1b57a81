package app.collision;

import game.graphics.DialogManager;

/**
 * Processes ad return events after a brief delay.
 */
public final class AdReturnTask implements Runnable {

    public final int adId;

    /**
     * @param adId the ad identifier
     */
    public AdReturnTask(int adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        // Wait a second before handling the return.
        DialogManager.sleep(1000);
        // onAdReturn runs before the flag is cleared. If it throws, the ad-showing flag stays set
        // and the error is only logged.
        try {
            Constants.onAdReturn(adId);
            Constants.setAdShowing(false);
        } catch (Exception e) {
            DialogManager.logError("ReturnFromAd", e);
        }
    }
}
