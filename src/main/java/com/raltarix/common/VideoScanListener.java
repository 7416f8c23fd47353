/*
 * Called when the media scanner has indexed a new video; it broadcasts the new-video intent and
 * refreshes the activity's thumbnail.
 */
package com.raltarix.common;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;

final class VideoScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final CameraController host;

    VideoScanListener(CameraController host) {
        this.host = host;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The URI is built from the controller's outputFile as it is when the callback runs, not
        // from the scanned uri argument.
        host.activity.sendBroadcast(new Intent(Camera.ACTION_NEW_VIDEO, Uri.fromFile(host.outputFile)));
        host.activity.refreshThumbnail();
    }
}
