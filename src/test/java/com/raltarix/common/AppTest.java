/*
 * Checks under Robolectric what the application sets up when it starts: the analytics tracker,
 * whose sent hits the tests read back, the default uncaught-exception reporter, the interstitial
 * ad and the device-based rule that turns ads on or off. Hits pile up across calls, so lastHit
 * always reads the newest one.
 */
package com.raltarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.analytics.ExceptionReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String ADS_OFF_ID = "0123456789abcdef";

    /**
     * Returns the newest hit the tracker has recorded; if none has been sent, get(-1) throws
     * IndexOutOfBoundsException.
     */
    static Map<String, String> lastHit() {
        List<Map<String, String>> hits = Analytics.getTracker(RuntimeEnvironment.getApplication()).getSentHits();
        return hits.get(hits.size() - 1);
    }

    /**
     * Writes the ANDROID_ID secure setting; the ad tests show isAdEnabled's answer changing with
     * it.
     */
    static void setDeviceId(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    @Test
    public void applicationStartSetsUpTrackerReporterAndInterstitial() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AnalyticsApplication);
        // The version set at start appears on a hit that is sent afterwards.
        assertEquals("1.0ads", lastHitAfterClick().get("version"));
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The cast throws ClassCastException unless the application installed an ExceptionReporter
        // as the default handler.
        assertTrue(((ExceptionReporter) handler).getExceptionParser() instanceof ThreadExceptionParser);
        assertFalse(AdHelper.interstitialAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdHelper.interstitialAd.isLoaded());
    }

    /**
     * Sends a "probe" click and then returns it, so callers never read from an empty hit list.
     */
    static Map<String, String> lastHitAfterClick() {
        Analytics.sendClickEvent(RuntimeEnvironment.getApplication(), "probe");
        return lastHit();
    }

    @Test
    public void clicksEventsAndExceptionsBecomeHits() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("CLICK", lastHitAfterClick().get("category"));
        assertEquals("probe", lastHit().get("action"));

        Analytics.sendEvent(context, "PictureTaken", "camera: back");
        assertEquals("EVENT", lastHit().get("category"));
        assertEquals("PictureTaken", lastHit().get("action"));
        assertEquals("camera: back", lastHit().get("label"));

        IllegalStateException failure = new IllegalStateException("broken");
        Analytics.sendException(context, failure);
        assertEquals("Exception", lastHit().get("action"));
        // An exception's hit carries its full stack trace text, as produced by
        // Log.getStackTraceString, as the label.
        assertEquals(Log.getStackTraceString(failure), lastHit().get("label"));
    }

    @Test
    public void uncaughtExceptionIsDescribedAndHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        // Records whatever reaches the handler that was in place before the application's own.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        try {
            // the process starts anew, with a handler already in place
            Field tracker = Analytics.class.getDeclaredField("tracker");
            tracker.setAccessible(true);
            // Reflection nulls the private static tracker field before onCreate runs again, so the
            // hit checked below must come from the reporter that this second start installs.
            tracker.set(null, null);
            RuntimeEnvironment.getApplication().onCreate();

            RuntimeException failure = new RuntimeException("boom");
            Thread worker = new Thread(() -> {
                throw failure;
            }, "worker");
            worker.start();
            // join waits until the worker has died, by which point its exception has been reported
            // and handed on.
            worker.join();
            assertEquals("Thread: worker, Exception: " + Log.getStackTraceString(failure), lastHit().get("action"));
            assertEquals(failure, handedOn[0]);
        } finally {
            // Restored in finally, so a failed assertion leaves no capturing handler behind for
            // later tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void adsAreOnForEveryModuloDeviceAndTestDevices() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AdHelper.isAdEnabled(context));
        setDeviceId(ADS_OFF_ID);
        assertFalse(AdHelper.isAdEnabled(context));
        // the stand-in's emulator is a test device, and its hash is no multiple of the modulo
        setDeviceId("emulator");
        assertTrue(AdHelper.isAdEnabled(context));
    }

    @Test
    public void adsAreOffWithEmptyModulo() {
        Context app = RuntimeEnvironment.getApplication();
        Resources appResources = app.getResources();
        // The wrapper changes only the ad_show_modulo string; every other resource still resolves
        // as it does in the application.
        Context context = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return new Resources(appResources.getAssets(), appResources.getDisplayMetrics(), appResources.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.ad_show_modulo ? "" : super.getString(id);
                    }
                };
            }
        };
        // An empty modulo turns ads off; the call returns false rather than failing on the empty
        // string.
        assertFalse(AdHelper.isAdEnabled(context));
    }

    @Test
    public void interstitialClosedLoadsAnotherOne() {
        // The first load waits in the main looper's queue, so the looper is idled before the ad
        // counts as loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdHelper.interstitialAd.isLoaded());
        new InterstitialListener().b();
        assertFalse(AdHelper.interstitialAd.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdHelper.interstitialAd.isLoaded());
    }
}
