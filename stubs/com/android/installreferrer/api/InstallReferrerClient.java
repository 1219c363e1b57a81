// Stand-in for the Play Install Referrer library's InstallReferrerClient (com.android.installreferrer.api): there is no Play Store to bind to, so a connection reports SERVICE_UNAVAILABLE to its listener, as the library does on such a device.
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    /** InstallReferrerResponse.SERVICE_UNAVAILABLE */
    private static final int SERVICE_UNAVAILABLE = 1;

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    /** Never connected, so this fails as the library's does before a connection. */
    public ReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
    }

    public static final class Builder {
        /**
         * No context check here; the library's build() throws on a null context.
         */
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
