/*
 * Decides for each device whether ads may load, and loads AdMob banner and interstitial ads when
 * they may. isAdEnabled hashes the device's ANDROID_ID, folds the hex digest into a number and
 * checks it against the ad_show_modulo resource, letting test devices through. Both loaders call
 * it first and then require a non-empty ad unit id. The interstitial is kept in a shared static
 * field.
 */
package com.raltarix.common;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public abstract class AdHelper {

    static final String MY_TEST_DEVICE_ID_1 = "F9AA66206DDB34287AE632EE2DB14556";
    static final String MY_TEST_DEVICE_ID_2 = "3E69E2297EABB9EBCC7C65E941237799";

    // AdMob interstitial ad, created only when ads are enabled on this device
    static InterstitialAd interstitialAd = null;

    /**
     * Every request marks the emulator and the two fixed ids as test devices, and isAdEnabled
     * builds a fresh request to ask whether the current device is one of them.
     */
    static AdRequest buildAdRequest() {
        return new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(MY_TEST_DEVICE_ID_1)
                .addTestDevice(MY_TEST_DEVICE_ID_2)
                .build();
    }

    public static void loadBannerAd(View view) {
        if (!isAdEnabled(view.getContext())) {
            AppLog.info("Ad not loaded, because ads are not enabled on this device");
            return;
        }

        // The view must be an AdView, or this cast throws ClassCastException.
        AdView adView = (AdView) view;

        if (adView.getAdUnitId() == null || adView.getAdUnitId().length() == 0) {
            AppLog.warn("Ad not loaded, because ad_unit_id is empty");
            return;
        }
        adView.loadAd(buildAdRequest());
        adView.setAdListener(new AdVisibilityListener (adView));
    }

    /**
     * Returns the MD5 digest of the string's default-charset bytes as lowercase hex, two digits
     * per byte, so 32 characters in all; returns null if the MD5 algorithm is unavailable.
     */
    private final static String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a negative byte into its unsigned value, so byte -1
                // becomes ff rather than ffffffff; the loop below then pads a single digit such as
                // 7 to 07.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {

        }
        return null;
    }

    public static boolean isAdEnabled(Context context) {
        // Hash of the device id, used to pick the devices that show ads
        String deviceId = md5(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID)).toUpperCase(Locale.US);
        long sum = deviceId == null ? -1 : 17;
        if (deviceId != null) {
            for (int i = 0; i < deviceId.length(); i++) {
                // The long multiply wraps silently on overflow, so sum can end up negative; only
                // whether the remainder below is zero matters.
                sum *= 13;
                sum += deviceId.charAt(i) * 7;
            }
        }

        // Only every ad_show_modulo'th device (by hash) or a test device loads ads
        String adRate = context.getString(R.string.ad_show_modulo);
        // && binds tighter than ||, so ads are off when the resource is missing or empty, even on
        // a test device; otherwise they are off only when the hash is not a multiple of the rate
        // and the device is not a test device. Example: rate 3 and sum 42 give 42 % 3 = 0, so ads
        // load.
        if (adRate == null || "".equals(adRate) || (sum % Long.parseLong(adRate)) != 0
                && !buildAdRequest().isTestDevice(context)) {
            return false;
        }
        return true;
    }

    /**
     * Synchronized on the class, so concurrent calls replace interstitialAd one after another;
     * when ads are disabled or the id is empty, the field keeps its previous value, which is null
     * if none was ever created.
     */
    synchronized public static void loadInterstitialAd(Context context) {
        if (!isAdEnabled(context)) {
            AppLog.info("Ad not loaded, because ads are not enabled on this device");
            return;
        }

        String interstitialAdId = context.getString(R.string.interstitial_ad_unit_id);
        if (interstitialAdId == null || interstitialAdId.length() == 0) {
            AppLog.warn("Ad not loaded, because interstitial_ad_unit_id is empty");

            return;
        }

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(interstitialAdId);
        interstitialAd.setAdListener(new InterstitialListener());
        interstitialAd.loadAd(buildAdRequest());
    }
}
