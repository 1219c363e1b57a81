// Stand-in for the Chartboost SDK's CBError (com.chartboost.sdk.Model): the error kinds its callbacks carry.
package com.chartboost.sdk.Model;

public final class CBError {

    private CBError() {
    }

    public enum CBImpressionError {
        INVALID_LOCATION,
        NO_AD_FOUND,
        ASSETS_DOWNLOAD_FAILURE,
        NETWORK_FAILURE
    }

    public enum CBClickError {
    }
}
