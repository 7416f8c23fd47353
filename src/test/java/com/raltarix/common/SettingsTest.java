/*
 * Drives CameraSettingsActivity under Robolectric. The tests check that the resolution spinner
 * reads and stores the per-camera picture size, that the check boxes store their settings and that
 * the buttons open the expected screens and dialog. They also check that banners appear only where
 * ads are on. startSettings passes a camera id and encoded sizes as extras, and click returns
 * whatever activity a button started. Tests whose result depends on posted work idle the main
 * looper first.
 */
package com.raltarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Sizes in the encoded form the screen receives, height times 32768 plus width:
     * 1080*32768+1920 = 35391360 and 480*32768+640 = 15729280.
     */
    static final int SIZE_1920 = 32768 * 1080 + 1920;
    static final int SIZE_640 = 32768 * 480 + 640;

    static CameraSettingsActivity startSettings(int... sizes) {
        // Camera id 1 selects whose stored resolution the screen reads and writes. The int array
        // lists the offered sizes in spinner order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSettingsActivity.class)
                .putExtra("CAMERA_ID", 1)
                .putExtra("PICTURE_RESOLUTION_", sizes);
        // setup runs create, start and resume, so views and listeners exist before the test
        // touches them.
        return Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup().get();
    }

    static Intent click(CameraSettingsActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void resolutionSpinnerListsSizesSelectsAndStoresChoice() {
        // Storing SIZE_640 beforehand makes the spinner open on the second entry, where that size
        // sits among the extras.
        new CameraPreferences(RuntimeEnvironment.getApplication()).setPictureResolution(1, SIZE_640);
        CameraSettingsActivity activity = startSettings(SIZE_1920, SIZE_640);
        Spinner spinner = activity.findViewById(R.id.activity_settings_resolution_options);
        assertEquals("1920x1080 (16:9)", spinner.getAdapter().getItem(0));
        assertEquals("640x480 (4:3)", spinner.getAdapter().getItem(1));
        assertEquals(1, spinner.getSelectedItemPosition());
        spinner.setSelection(0);
        // Idling the main looper lets the selection listener run before the stored preference is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SIZE_1920, activity.preferences.getPictureResolution(1));
    }

    @Test
    public void resolutionRowHiddenWithOneSizeAndScreenClosesWithoutExtras() {
        CameraSettingsActivity activity = startSettings(SIZE_640);
        // With a single size there is nothing to choose, so the resolution row and its separator
        // are both gone while the screen stays open.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_settings_resolution_options_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_settings_resolution_options_separator_view).getVisibility());
        assertFalse(activity.isFinishing());

        // Started without the extras, the screen finishes itself during setup.
        assertTrue(Robolectric.buildActivity(CameraSettingsActivity.class).setup().get().isFinishing());
    }

    @Test
    public void gridAndVolumeKeyBoxesStoreTheirSettings() {
        CameraSettingsActivity activity = startSettings(SIZE_1920, SIZE_640);
        CameraPreferences preferences = new CameraPreferences(activity);
        ((CompoundButton) activity.findViewById(R.id.activity_settings_enable_grid_check_box)).performClick();
        // A click toggles each box. The asserts imply that the grid starts off, that the
        // volume-key shutter starts on and that each change is stored at once.
        assertTrue(preferences.isGridEnabled());
        ((CompoundButton) activity.findViewById(R.id.activity_settings_take_picture_by_volume_keys)).performClick();
        assertFalse(preferences.isVolumeKeysTakePhoto());
    }

    @Test
    public void rateThisAppOpensTheStorePage() {
        Intent intent = click(startSettings(SIZE_1920, SIZE_640), R.id.activity_settings_rate_this_app);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.raltarix.common"), intent.getData());
        // The click also sends an analytics hit whose action is the button's resource name.
        assertEquals("activity_settings_rate_this_app", AppTest.lastHit().get("action"));
    }

    @Test
    public void tellAFriendOpensShareChooser() {
        Intent chooser = click(startSettings(SIZE_1920, SIZE_640), R.id.activity_settings_tell_a_friend);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps the actual share intent, which carries the subject and the app's
        // tell-a-friend text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Camera", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tell_a_friend_msg), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreCoolAppsOpensTheWebSite() {
        Intent intent = click(startSettings(SIZE_1920, SIZE_640), R.id.activity_settings_more_cool_apps);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.example.com/apps"), intent.getData());
    }

    @Test
    public void legalNoticesShowsTheRawText() throws Exception {
        Intent intent = click(startSettings(SIZE_1920, SIZE_640), R.id.activity_settings_legal_notices);
        // Building the legal notices screen from the started intent checks that the button leads
        // there.
        LegalNoticesAvtivity legal = Robolectric.buildActivity(LegalNoticesAvtivity.class, intent).setup().get();
        TextView text = legal.findViewById(R.id.activity_legal_notices_tv);
        try (InputStream raw = legal.getResources().openRawResource(R.raw.legal_notices)) {
            // The view must hold the raw resource's whole text. The scrolling movement method lets
            // long text scroll.
            assertEquals(new String(raw.readAllBytes()), text.getText().toString());
        }
        assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);
    }

    @Test
    public void aboutShowsVersionName() {
        startSettings(SIZE_1920, SIZE_640).findViewById(R.id.activity_settings_about).performClick();
        // The about button opens a dialog, not an activity, so the dialog is taken from the dialog
        // shadow.
        Dialog about = ShadowDialog.getLatestDialog();
        TextView version = about.findViewById(R.id.about_version);
        assertEquals("Version 1.0", version.getText().toString());
        assertEquals(View.VISIBLE, version.getVisibility());
    }

    @Test
    public void bannersLoadAndShowWhereAdsAreOn() {
        // DeviceIdPlugin sets an ads-on device id before the application starts.
        AdView settingsAd = startSettings(SIZE_1920, SIZE_640).findViewById(R.id.adView);
        AdView legalAd = Robolectric.buildActivity(LegalNoticesAvtivity.class).setup().get().findViewById(R.id.adView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, settingsAd.getVisibility());
        assertEquals(View.VISIBLE, legalAd.getVisibility());
    }

    @Test
    public void noBannerWhereAdsAreOffOrUnitIdIsEmpty() {
        // With an ads-off id, the banner stays hidden even after its load has had a chance to run.
        AppTest.setDeviceId(AppTest.ADS_OFF_ID);
        AdView settingsAd = startSettings(SIZE_1920, SIZE_640).findViewById(R.id.adView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, settingsAd.getVisibility());

        // Restoring the ads-on id leaves the empty unit id as the only reason for this banner to
        // stay hidden.
        AppTest.setDeviceId(DeviceIdPlugin.ADS_ON_ID);
        AdView noUnit = new AdView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.adUnitId, "").build());
        noUnit.setVisibility(View.GONE);
        AdHelper.loadBannerAd(noUnit);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, noUnit.getVisibility());
    }
}
