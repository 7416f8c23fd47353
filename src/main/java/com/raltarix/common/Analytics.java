/*
 * Sends click, event and exception hits to Google Analytics through one lazily created Tracker
 * shared across the app. Every send method first calls getTracker, which builds the tracker from
 * the global_tracker XML on first use and returns that same instance afterwards. Each hit is put
 * together with the library's builder and then handed to the tracker.
 */
package com.raltarix.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.k;

public final class Analytics {

    private static Tracker tracker;

    /**
     * Synchronized so that two threads cannot both create a tracker, and built on the application
     * context so it holds no Activity. The string passed below is the package versionName with
     * "ads" appended when ads are enabled, so reports separate devices with and without ads; if
     * package info is missing, the checked exception is rethrown unchecked.
     */
    static synchronized Tracker getTracker(Context context) {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context.getApplicationContext());
            tracker = analytics.newTracker(R.xml.global_tracker);
            tracker.b();
            tracker.b(true);
            tracker.a(true);
            try {
                tracker.a(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName +
                    (AdHelper.isAdEnabled(context) ? "ads" : ""));
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return tracker;
    }

    /**
     * Send user's click.
     */
    public static void sendClickEvent(Context applicationContext, String message) {
        k.a builder = new k.a();
        clickHitBuilder(message, builder);
        getTracker(applicationContext).a(builder.a());
    }

    private static void clickHitBuilder(String message, k.a builder) {
        builder.a("CLICK").b(message);
    }

    /**
     * Send an exception.
     */
    public static void sendException(Context applicationContext, Exception e) {
        // The full stack trace text becomes the action of an event in the category "Exception".
        sendEvent(applicationContext, "Exception", Log.getStackTraceString(e));
    }

    /**
     * Sends an "EVENT" hit with the given values.
     *
     * @param applicationContext the application context
     * @param category           event category
     * @param action             event action
     */
    public static void sendEvent(Context applicationContext, String category, String action) {
        k.a builder = new k.a();
        eventHitBuilder(category, action, builder);
        getTracker(applicationContext).a(builder.a());
    }

    private static void eventHitBuilder(String category, String action, k.a builder) {
        builder
                .a("EVENT")
                .b(category)
                .c(action);
    }
}
