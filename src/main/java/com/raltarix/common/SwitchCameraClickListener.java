/*
 * Switches to the other camera on click unless the activity is busy, logging the click; onCreate
 * hides this button when only one camera exists.
 */
package com.raltarix.common;

import android.view.View;

final class SwitchCameraClickListener implements View.OnClickListener {
    final CameraActivity activity;
    SwitchCameraClickListener(CameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View source) {
        if(!activity.isBusy()) {
            Analytics.sendClickEvent(activity.getApplicationContext(), "switch_camera_button");
            activity.cameraController.switchCamera();
        }
    }
}
