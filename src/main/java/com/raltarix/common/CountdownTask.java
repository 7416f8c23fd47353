/*
 * Runs the self-timer one second per tick on the shutter button's message queue, showing the
 * remaining seconds, playing a tone each tick, and finally taking the picture.
 */
package com.raltarix.common;

import android.view.View;

final class CountdownTask implements Runnable {
    final ShutterClickListener parentListener;
    CountdownTask(ShutterClickListener parentListener) {
        this.parentListener = parentListener;
    }
    @Override
    public final void run() {
        // With 5000 ms the ticks show 5, 4, 3, 2 and 1, and the sixth run fires the shot;
        // onBackPressed sets -1, which ends the loop without a picture.
        if(parentListener.activity.countdownRemaining >= 1000){
            parentListener.activity.countdownText.setText("" + parentListener.activity.countdownRemaining / 1000);
            parentListener.activity.cameraController.tonePlayer.playTone();
            parentListener.activity.countdownRemaining -= 1000;
            parentListener.activity.shutterButton.postDelayed(this, 1000);
        } else {
            // check if countdown was abandoned
            if(parentListener.activity.countdownRemaining != -1)
                parentListener.activity.cameraController.takePicture();

            // Hiding the overlay clears isBusy, so the buttons respond again.
            parentListener.activity.countdownOverlay.setVisibility(View.INVISIBLE);
        }
    }
}
