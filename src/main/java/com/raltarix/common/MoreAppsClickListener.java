/*
 * Logs a click for the settings screen's more-apps entry, then opens the app's web_site string as
 * a URI in whatever app views it.
 */
package com.raltarix.common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MoreAppsClickListener implements View.OnClickListener {
    final CameraSettingsActivity activity;

    MoreAppsClickListener(CameraSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
        // The click is logged before the web site opens.
        Analytics.sendClickEvent(activity.getApplicationContext(), "activity_settings_more_cool_apps");
        // Nothing guards this call, so startActivity throws if the device has no app for the URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.web_site))));
    }
}
