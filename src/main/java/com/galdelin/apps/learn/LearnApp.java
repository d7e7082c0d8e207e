package com.galdelin.apps.learn;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import timber.log.Timber;

public class LearnApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Plant the log tree first so that every later Timber call has somewhere to write.
        Timber.plant(new Timber.DebugTree());

        // The completion status is ignored and nothing here waits for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Do nothing
            }
        });
    }
}
