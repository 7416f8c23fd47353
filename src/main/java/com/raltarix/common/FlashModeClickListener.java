/*
 * Advances the camera to its next flash mode on click and reports the click to analytics; clicks
 * are ignored while the activity is busy.
 */
package com.raltarix.common;

import android.view.View;

final class FlashModeClickListener implements View.OnClickListener {
    final CameraActivity activity;
    FlashModeClickListener(CameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View source) {
        if(!activity.isBusy()) {
            Analytics.sendClickEvent(activity.getApplicationContext(), "flash_mode_button");
            activity.cameraController.cycleFlashMode();
        }
    }
}
