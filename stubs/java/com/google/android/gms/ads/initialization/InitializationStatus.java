// Stand-in for the ad service's initialisation status, which the app ignores.

package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
