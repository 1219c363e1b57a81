// Stand-in for Play services' AdvertisingIdClient (com.google.android.gms.ads.identifier): Play services are not on the device, so asking for the advertising id throws GooglePlayServicesNotAvailableException (b.f.b.d.e.e_2).
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    /** ConnectionResult.SERVICE_MISSING */
    private static final int SERVICE_MISSING = 1;

    public static Info getAdvertisingIdInfo(Context context) throws IOException, b.f.b.d.e.e_2, b.f.b.d.e.f_2 {
        throw new b.f.b.d.e.e_2(SERVICE_MISSING);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
