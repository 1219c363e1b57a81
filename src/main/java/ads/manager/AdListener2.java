package ads.manager;

/** What the game hears from AdManager (AdManager.setListener). */
public interface AdListener2 {
    /** An interstitial or video was closed (or could not be shown). */
    void onDismissed();

    void onNativeDismissed();

    /** The ad was not shown (minimum interval between interstitials not reached). */
    void onCancelled();

    /** A rewarded video was watched to the end. */
    void onRewarded();

    void onSkipped();

    void onInterstitialShown();

    void onAdShown();

    /** An ad of the spot was downloaded and can be shown. */
    void onAdLoaded(String spot);

    /** No ad of the spot could be downloaded. */
    void onAdFailed(String spot);
}
