package com.raltarix.common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateAppClickListener implements View.OnClickListener {
    final CameraSettingsActivity activity;

    RateAppClickListener(CameraSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
        // The click is logged before the app's page opens in the store app.
        Analytics.sendClickEvent(activity.getApplicationContext(), "activity_settings_rate_this_app");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
