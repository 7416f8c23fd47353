/*
 * Stores the chosen timer as the checked radio button's position in its group, which then indexes
 * timerDelaysMs, and afterwards updates the timer icon and closes the dialog.
 */
package com.raltarix.common;

import android.view.View;
import android.widget.RadioGroup;

final class TimerSelectionListener implements RadioGroup.OnCheckedChangeListener  {
    final TimerClickListener outerListener;
    private final RadioGroup rdo;


    TimerSelectionListener(TimerClickListener outerListener, RadioGroup rdo) {
        this.outerListener = outerListener;
        this.rdo = rdo;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId){
        outerListener.activity.timerIndex = rdo.indexOfChild(outerListener.activity.findViewById(checkedId));
        // Index 0 is the no-timer entry, so only that choice shows the timer-off icon.
        outerListener.activity.timerButton.setImageResource(outerListener.activity.timerIndex == 0 ? Resources.DrawableRes.ic_timer_off_white : Resources.DrawableRes.ic_timer_white);
        outerListener.activity.timerDialog.setVisibility(View.INVISIBLE);
    }
}
