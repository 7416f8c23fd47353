/*
 * Settings screen for one camera. It reads the camera id and the encoded picture sizes from the
 * launching intent and finishes at once if either is missing. Each size is decoded for a spinner
 * label with its reduced aspect ratio, and the stored choice is preselected. Listener classes,
 * each given this activity, persist changes to resolution, grid and volume keys and handle the
 * info rows.
 */
package com.raltarix.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

public class CameraSettingsActivity extends Activity {

    CameraPreferences preferences;
    ActivityHolder activityHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        AdHelper.loadBannerAd(findViewById(R.id.adView));

        activityHolder = new ActivityHolder(this);
        preferences = new CameraPreferences(this);

        // -1 and null mark an extra that was not supplied; the sizes use the encoding of
        // CameraUtils.getEncodedPictureSizes, height * 32768 + width.
        final int cameraId = getIntent().getIntExtra("CAMERA_ID", -1);
        final int[] encodedPictureSizes = getIntent().getIntArrayExtra("PICTURE_RESOLUTION_");
        if (cameraId == -1 || encodedPictureSizes == null) {
            finish();
            return;
        }

        // If we have only one option for resolution, disable the option
        if (encodedPictureSizes.length < 2) {
            findViewById(R.id.activity_settings_resolution_options_layout).setVisibility(View.GONE);
            findViewById(R.id.activity_settings_resolution_options_separator_view).setVisibility(View.GONE);
        }

        String[] pictureSizes = new String[encodedPictureSizes.length];
        
        for (int i = 0; i < encodedPictureSizes.length; i++) {
        	// Example: 35391360 decodes to width 35391360 % 32768 = 1920 and height 35391360 /
        	// 32768 = 1080; this only holds while the width is below 32768.
        	int width = encodedPictureSizes[i] % 32768;
        	int height = encodedPictureSizes[i] / 32768;
        	int gcd = gcd(width, height);
        	// With gcd 120 the label becomes "1920x1080 (16:9)".
        	pictureSizes[i] = width + "x" + height + " (" + (width / gcd) + ":" + (height / gcd) + ")";  
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, pictureSizes);
        final Spinner spinner = (Spinner) findViewById(R.id.activity_settings_resolution_options);
        spinner.setAdapter(adapter);
        // Index 0 stays selected when the stored resolution is not in the list; otherwise the
        // matching index replaces it.
        spinner.setSelection(0);
        int currentPictureResolution = preferences.getPictureResolution(cameraId);
        for (int i = 0; i < encodedPictureSizes.length; i++) {
            if (encodedPictureSizes[i] == currentPictureResolution) {
                spinner.setSelection(i);
            }
        }

        // The listener gets the same array the labels were built from, so a spinner position maps
        // straight to its encoded size.
        spinner.setOnItemSelectedListener(new ResolutionSelectedListener(this, cameraId, encodedPictureSizes));

        CompoundButton gridCheckBox = (CompoundButton) findViewById(R.id.activity_settings_enable_grid_check_box);
        gridCheckBox.setChecked(preferences.isGridEnabled());
        gridCheckBox.setOnCheckedChangeListener(new GridCheckedListener(this));

        CompoundButton volumeKeysCheckBox = (CompoundButton) findViewById(R.id.activity_settings_take_picture_by_volume_keys);
        volumeKeysCheckBox.setChecked(preferences.isVolumeKeysTakePhoto());
        volumeKeysCheckBox.setOnCheckedChangeListener(new VolumeKeysCheckedListener(this));

        findViewById(R.id.activity_settings_rate_this_app).setOnClickListener(new RateAppClickListener(this));
        findViewById(R.id.activity_settings_tell_a_friend).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.activity_settings_more_cool_apps).setOnClickListener(new MoreAppsClickListener(this));
        findViewById(R.id.activity_settings_legal_notices).setOnClickListener(new LegalNoticesClickListener(this));
        findViewById(R.id.activity_settings_about).setOnClickListener(new AboutClickListener(this));
    }

    /**
     * Euclid's algorithm: gcd(1920, 1080) goes to (1080, 840), (840, 240), (240, 120), (120, 0),
     * giving 120. With b equal to 0 it returns a unchanged.
     */
    private static int gcd(int a, int b) {
        return (b > 0) ? gcd(b, a % b) : a;
    }
}
