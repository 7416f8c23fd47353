/*
 * Starts video recording when the activity is not busy. It swaps the idle controls for the stop
 * button, starts the controller, and schedules RecordingTimerTask to show the elapsed time.
 */
package com.raltarix.common;

import android.util.Log;
import android.view.View;

final class StartRecordingClickListener implements View.OnClickListener {
    final CameraActivity activity;
    StartRecordingClickListener(CameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View source) {
        if(!activity.isBusy()) {
            Analytics.sendClickEvent(activity.getApplicationContext(), "start_recording_button");
            // The overlay makes isBusy true during setup, so other buttons ignore taps; it is
            // hidden again after either success or failure.
            activity.showOverlay();
            try {
            activity.idleControls.setVisibility(View.INVISIBLE);

            activity.timerButton.setVisibility(View.INVISIBLE);

            activity.cameraController.startRecording();
            activity.stopRecordingButton.setVisibility(View.VISIBLE);

            // nanoTime is monotonic, so the elapsed time is unaffected by changes to the wall
            // clock.
            final long startTime = System.nanoTime();

            activity.stopRecordingButton.postDelayed(new RecordingTimerTask(this, startTime), 100);
            } catch(Exception e){
                AppLog.error(e);
                Analytics.sendEvent(activity.getApplicationContext(), "video_recording_start_failed", Log.getStackTraceString(e));
                // On failure, the stop listener stops the controller, hides the stop button and
                // restores the idle and timer controls.
                activity.stopRecordingButton.callOnClick();
            }
            activity.hideOverlay();
        }
    }
}
