package com.raltarix.common;

import android.app.Application;

import com.google.android.gms.analytics.ExceptionReporter;

/**
 * Application entry point that sets up analytics, uncaught exception reporting and the first
 * interstitial ad before any activity starts.
 */
public class AnalyticsApplication extends Application {

    @Override
    public void onCreate() {
        // Initialize shared Tracker instance
        Analytics.getTracker(this);

        // Send exceptions to Google Analytics
        Thread.UncaughtExceptionHandler uh = Thread.getDefaultUncaughtExceptionHandler();
        if (uh instanceof ExceptionReporter) {
            ((ExceptionReporter) uh).setExceptionParser(new ThreadExceptionParser(this));
        }

        // Load an interstitial ad
        AdHelper.loadInterstitialAd(getApplicationContext());
    }
}
