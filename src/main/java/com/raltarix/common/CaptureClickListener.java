/*
 * Forwards clicks on the capture view to the controller's toggleCapture after calling the
 * activity's static capture hook; unlike most buttons, there is no busy check.
 */
package com.raltarix.common;

import android.view.View;

final class CaptureClickListener implements View.OnClickListener {
    final CameraActivity activity;
    CaptureClickListener(CameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View source) {
        CameraActivity.onCaptureRequested();
        activity.cameraController.toggleCapture();

    }
}
