// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads): no network; every load reports "no fill" to its listener.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    /** AdRequest.ERROR_CODE_NO_FILL of the SDK. */
    private static final int NO_FILL = 3;
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public void loadAd(AdRequest request) {
        if (listener != null)
            listener.onAdFailedToLoad(NO_FILL);
    }

    /** Nothing is ever loaded: like the SDK with an ad that is not ready, shows nothing. */
    public void show() {
    }

    public String getMediationAdapterClassName() {
        return null;
    }
}
