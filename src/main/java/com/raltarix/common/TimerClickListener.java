/*
 * Opens the timer dialog when the activity is not busy, checks the radio button for the current
 * timer, and attaches a TimerSelectionListener to record the next choice.
 */
package com.raltarix.common;

import android.view.View;
import android.widget.RadioGroup;

final class TimerClickListener implements View.OnClickListener {
    final CameraActivity activity;
    TimerClickListener(CameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View source) {
        if(!activity.isBusy()) {
            Analytics.sendClickEvent(activity.getApplicationContext(), "timer_button");
            activity.timerDialog.setVisibility(View.VISIBLE);

            RadioGroup rdo = (RadioGroup) activity.findViewById(Resources.IdRes.dialog_timer_radio_group);
            // The group's children must be in the same order as timerDelaysMs, because timerIndex
            // is used directly as a child position.
            rdo.check(rdo.getChildAt(activity.timerIndex).getId());

            rdo.setOnCheckedChangeListener(new TimerSelectionListener(this, rdo));
        }
    }
}
