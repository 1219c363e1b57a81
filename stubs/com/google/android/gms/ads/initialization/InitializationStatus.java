// Stand-in for Google Mobile Ads' InitializationStatus (com.google.android.gms.ads.initialization): the type only.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
