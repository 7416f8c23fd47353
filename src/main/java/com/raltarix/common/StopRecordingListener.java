/*
 * Ends a recording. Hiding the stop button first also ends RecordingTimerTask's loop on its next
 * tick; then the controller is stopped and the idle and timer controls come back.
 */
package com.raltarix.common;

import android.view.View;

final class StopRecordingListener implements View.OnClickListener {
    final CameraActivity activity;
    StopRecordingListener(CameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View source) {
        Analytics.sendClickEvent(activity.getApplicationContext(), "stop_recording_button");
        activity.stopRecordingButton.setVisibility(View.INVISIBLE);
        activity.cameraController.stopRecording();
        activity.idleControls.setVisibility(View.VISIBLE);
        activity.timerButton.setVisibility(View.VISIBLE);
    }
}
