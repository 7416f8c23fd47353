/*
 * Called when the media scanner has indexed a new picture; it broadcasts the new-picture intent
 * under two action names with the scanned URI, then refreshes the activity's thumbnail.
 */
package com.raltarix.common;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;

final class PictureScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final CameraController host;

    PictureScanListener(CameraController host) {
        this.host = host;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        host.activity.sendBroadcast(new Intent(Camera.ACTION_NEW_PICTURE, uri));
        host.activity.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));
        host.activity.refreshThumbnail();
    }
}
