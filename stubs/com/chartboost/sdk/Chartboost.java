// Stand-in for the Chartboost SDK's Chartboost (com.chartboost.sdk): keeps the personal-data consent.
package com.chartboost.sdk;

import android.content.Context;

public final class Chartboost {
    private static CBPIDataUseConsent piDataUseConsent;

    private Chartboost() {
    }

    public enum CBPIDataUseConsent {
        NO_BEHAVIORAL,
        YES_BEHAVIORAL
    }

    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent consent) {
        piDataUseConsent = consent;
    }
}
