/*
 * Applies a thumbnail to the gallery button on the UI thread: a bitmap shows the button with that
 * image, and null clears any animation and hides it.
 */
package com.raltarix.common;

import android.graphics.Bitmap;
import android.view.View;

final class ThumbnailUpdater implements Runnable {
    final CameraActivity activity;
    private final Bitmap bitmap;

    ThumbnailUpdater(CameraActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (bitmap != null) {
            activity.galleryButton.setImageBitmap(bitmap);
            activity.galleryButton.setVisibility(View.VISIBLE);
        } else {
            activity.galleryButton.setAnimation(null);
            // INVISIBLE keeps the button's layout space, so neighbouring controls don't shift.
            activity.galleryButton.setVisibility(View.INVISIBLE);
        }
    }
}
