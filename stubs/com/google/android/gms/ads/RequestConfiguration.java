// Stand-in for Google Mobile Ads' RequestConfiguration (com.google.android.gms.ads): the under-age-of-consent tag.
package com.google.android.gms.ads;

public final class RequestConfiguration {
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 0;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1;
    private final int tagForUnderAgeOfConsent;

    private RequestConfiguration(int tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public Builder toBuilder() {
        // Copies only the under-age tag; the SDK's version also carries child-directed treatment,
        // content rating and test device ids.
        return new Builder().setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent);
    }

    public static final class Builder {
        /** TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED of the SDK. */
        private int tagForUnderAgeOfConsent = -1;

        public Builder setTagForUnderAgeOfConsent(int tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(tagForUnderAgeOfConsent);
        }
    }
}
