/*
 * Updates the elapsed recording time every 100 ms while the stop button is visible. Once the
 * button is hidden, it reports the last shown duration and clears the label.
 */
package com.raltarix.common;

import android.view.View;

final class RecordingTimerTask implements Runnable {
    final StartRecordingClickListener outerListener;
    private final long startTime;
    RecordingTimerTask(StartRecordingClickListener outerListener, long startTime) {
        this.outerListener = outerListener;
        this.startTime = startTime;
    }
    @Override
    public final void run() {
        if (outerListener.activity.stopRecordingButton.getVisibility() == View.VISIBLE) {
            long nanos = System.nanoTime() - startTime;
            // Adding half a second before the integer division rounds the value: 1.6 s gives 2,
            // and 61.4 s gives 61, shown as 1:01.
            int duration = (int)((nanos + 500000000) / 1000000000); // round to nearest second
            int minutes = duration / 60;
            int seconds = duration % 60;
            outerListener.activity.recordingTimeText.setText(String.format("%d:%02d", minutes, seconds));
            outerListener.activity.stopRecordingButton.postDelayed(this, 100);
        } else {
            // Reads the label before clearing it, so the event carries the final displayed time.
            Analytics.sendEvent(outerListener.activity.getApplicationContext(), "video_recording_stopped",  "duration: " + outerListener.activity.recordingTimeText.getText());
            outerListener.activity.recordingTimeText.setText(null);
        }
    }
}
