package com.raltarix.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static final int SIZE_1920 = 32768 * 1080 + 1920;
    static final int SIZE_640 = 32768 * 480 + 640;

    static CameraSettingsActivity startSettings(int... sizes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSettingsActivity.class)
                .putExtra("CAMERA_ID", 1)
                .putExtra("PICTURE_RESOLUTION_", sizes);
        return Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup().get();
    }

    @Test
    public void resolutionSpinnerListsSizesAndStoresChoice() {
        CameraSettingsActivity activity = startSettings(SIZE_1920, SIZE_640);
        Spinner spinner = activity.findViewById(R.id.activity_settings_resolution_options);
        assertEquals("1920x1080 (16:9)", spinner.getAdapter().getItem(0));
        assertEquals("640x480 (4:3)", spinner.getAdapter().getItem(1));
        spinner.setSelection(1);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(SIZE_640, new CameraPreferences(activity).getPictureResolution(1));
    }
}
