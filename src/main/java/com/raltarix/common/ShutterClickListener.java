/*
 * Takes a picture on a shutter click, either at once or after a self-timer countdown; the click is
 * ignored while busy or when the shutter button is hidden.
 */
package com.raltarix.common;

import android.view.View;

final class ShutterClickListener implements View.OnClickListener {
    final CameraActivity activity;
    ShutterClickListener(CameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View source) {
        if(activity.isBusy()) return;

        if(activity.shutterButton.getVisibility() == View.VISIBLE)
        {
            Analytics.sendClickEvent(activity.getApplicationContext(), "shutter_button");

            // Index 0 has a 0 ms delay and means no timer; other indexes start CountdownTask with
            // 2000, 5000 or 10000 ms, and the visible overlay keeps isBusy true until the
            // countdown ends.
            if(activity.timerIndex == 0){
                activity.cameraController.takePicture();
            } else {
                activity.countdownOverlay.setVisibility(View.VISIBLE);
                activity.countdownRemaining = activity.timerDelaysMs[activity.timerIndex];
                // Called on the UI thread, runOnUiThread runs the first tick immediately.
                activity.runOnUiThread(new CountdownTask(this));
            }
        }
    }
}
