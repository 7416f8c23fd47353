// Stand-in for Google Play Services (not served by any registry here): logs the hits it is sent
// and keeps them, in order, instead of sending them anywhere.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
    private final List<Map<String, String>> sentHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private String appVersion;
    private boolean activityReports;
    private boolean advertisingIdCollection;
    private boolean exceptionReporting;

    /** Sends a hit, with the app version on it. */
    public void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        sent.put("version", appVersion);
        Log.i("Tracker", "hit " + sent);
        sentHits.add(sent);
    }

    /** The app version put on every hit. */
    public void a(String version) {
        appVersion = version;
    }

    /** Turns activity reports on. */
    public void b() {
        activityReports = true;
    }

    /** Turns advertising id collection on or off. */
    public void b(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    /**
     * Turns exception reporting on or off; on installs an ExceptionReporter that wraps the current
     * default handler as the default uncaught-exception handler.
     */
    public synchronized void a(boolean enabled) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (enabled && !(current instanceof ExceptionReporter)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(this, current));
        }
        exceptionReporting = enabled;
    }

    public List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
