/*
 * Opens CameraSettingsActivity when the activity is not busy, passing the controller's picture
 * sizes and the current camera id as intent extras.
 */
package com.raltarix.common;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final CameraActivity activity;
    SettingsClickListener(CameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View source) {
        if(!activity.isBusy()) {
            Analytics.sendClickEvent(activity.getApplicationContext(), "more_button");

            Intent settingsIntent = new Intent(activity, CameraSettingsActivity.class);
            // The extra key is the same prefix CameraPreferences uses for its per-camera
            // resolution keys.
            settingsIntent.putExtra("PICTURE_RESOLUTION_", activity.cameraController.getPictureSizes());
            settingsIntent.putExtra("CAMERA_ID", activity.cameraController.getCameraId());
            activity.startActivity(settingsIntent);

        }
    }
}
