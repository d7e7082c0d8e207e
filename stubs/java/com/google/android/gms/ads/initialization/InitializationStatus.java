package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ad service's initialisation status, which the app ignores.
 */
public interface InitializationStatus {
}
