/*
 * Stores the picture size chosen in the settings spinner for one camera id.
 */
package com.raltarix.common;

import android.view.View;
import android.widget.AdapterView;

final class ResolutionSelectedListener implements AdapterView.OnItemSelectedListener {
    final CameraSettingsActivity activity;
    private final int cameraId;
    private final int[] pictureSizes;

    ResolutionSelectedListener(CameraSettingsActivity activity, int cameraId, int[] pictureSizes) {
        this.activity = activity;
        this.cameraId = cameraId;
        this.pictureSizes = pictureSizes;
    }

    @Override
	public final void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
        // The position indexes the same array the spinner labels were built from, so the stored
        // value is the encoded height * 32768 + width.
        activity.preferences.setPictureResolution(cameraId, pictureSizes[position]);
    }

    @Override
	public final void onNothingSelected(AdapterView<?> arg0) {
        // Do nothing
    }
}
