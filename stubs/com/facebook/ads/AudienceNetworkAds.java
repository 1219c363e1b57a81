// Stand-in for Meta Audience Network's AudienceNetworkAds (com.facebook.ads): initialization with nothing to fetch.
package com.facebook.ads;

import android.content.Context;

/**
 * isInitialized stays false until some builder's initialize runs; the static flag is shared by all
 * builders.
 */
public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /** Initializes at once and reports success. */
        public void initialize() {
            initialized = true;
            if (listener != null)
                listener.onInitialized(() -> true);
        }
    }
}
