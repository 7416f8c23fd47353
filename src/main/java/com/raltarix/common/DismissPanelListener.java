/*
 * Hides the timer dialog when the dialog view itself is clicked, the same effect as pressing back
 * while it is visible.
 */
package com.raltarix.common;

import android.view.View;

final class DismissPanelListener implements View.OnClickListener {
    final CameraActivity activity;
    DismissPanelListener(CameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View source) {
        activity.timerDialog.setVisibility(View.INVISIBLE);
    }
}
