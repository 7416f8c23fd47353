/*
 * Opens the most recently saved image or video in another app; clicks are ignored while busy. It
 * first tries the camera REVIEW action and falls back to ACTION_VIEW when no app handles that. It
 * shows a toast when neither action resolves or when no media has been found yet.
 */
package com.raltarix.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class GalleryClickListener implements View.OnClickListener {
    final CameraActivity activity;
    GalleryClickListener(CameraActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View source) {
        if(!activity.isBusy()) {
            Analytics.sendClickEvent(activity.getApplicationContext(), "gallary_button");

            // lastMediaUri is filled by refreshThumbnail, so it stays null until some media item
            // has been found.
            if (activity.lastMediaUri != null) {
                try {
                    // try to start a gallery app that supports REVIEW action
                    Intent intent = new Intent("com.android.camera.action.REVIEW", activity.lastMediaUri);
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the intent, which drives the fallback chain.
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // fall back to default VIEW action if REVIEW is not supported
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, activity.lastMediaUri);
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException ex2) {
                        Toast.makeText(activity, "No Gallary app", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(activity, "You don't have any images yet", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
