/*
 * Handles the About row on the settings screen by reporting the click to analytics, then showing
 * an AboutDialog built from the activity's ActivityHolder.
 */
package com.raltarix.common;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
    final CameraSettingsActivity activity;

    AboutClickListener(CameraSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
        Analytics.sendClickEvent(activity.getApplicationContext(), "activity_settings_about");
        ActivityHolder holder = activity.activityHolder;
        new AboutDialog(holder, holder.activity).show();
    }
}
