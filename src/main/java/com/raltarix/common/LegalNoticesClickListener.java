/*
 * Opens the legal notices screen from the settings row after reporting the click to analytics
 * under the name activity_settings_legal_notices.
 */
package com.raltarix.common;

import android.content.Intent;
import android.view.View;

final class LegalNoticesClickListener implements View.OnClickListener {
    final CameraSettingsActivity activity;

    LegalNoticesClickListener(CameraSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
        Analytics.sendClickEvent(activity.getApplicationContext(), "activity_settings_legal_notices");
        activity.startActivity(new Intent(activity, LegalNoticesAvtivity.class));
    }
}
