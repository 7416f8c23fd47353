/*
 * Handles the tell-a-friend row by reporting the click, then opening a share chooser for a
 * plain-text message.
 */
package com.raltarix.common;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final CameraSettingsActivity activity;

    ShareClickListener(CameraSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
        Analytics.sendClickEvent(activity.getApplicationContext(), "activity_settings_tell_a_friend");
        ActivityHolder holder = activity.activityHolder;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject is the app name and the text is the tell_a_friend_msg resource; the chooser
        // is titled with share_via so the user picks the target app.
        intent.putExtra(Intent.EXTRA_SUBJECT, holder.activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, holder.activity.getString(R.string.tell_a_friend_msg));
        holder.activity.startActivity(Intent.createChooser(intent, holder.activity.getString(R.string.share_via)));
    }
}
