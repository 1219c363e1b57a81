package ads.manager;

/** Shows a cached ad on the UI thread (AdManager.showAdOnMainThread). */
public class ShowOnUiRunnable implements Runnable {
    public String spot;

    public ShowOnUiRunnable(String spot) {
        this.spot = spot;
    }

    @Override
    public void run() {
        AdManager.showCachedAd(spot);
    }
}
