// Stand-in for Flurry's FlurryConsent (com.flurry.android): the user's consent passed to the agent.
package com.flurry.android;

import java.util.Map;

public class FlurryConsent {
    private final boolean gdprScope;
    private final Map<String, String> consentStrings;

    public FlurryConsent(boolean isGdprScope, Map<String, String> consentStrings) {
        this.gdprScope = isGdprScope;
        this.consentStrings = consentStrings;
    }

    @Override
    public String toString() {
        return "FlurryConsent(" + gdprScope + ", " + consentStrings + ")";
    }
}
