/*
 * Runs after a picture is taken: under the controller's lock it restarts the preview with the
 * controller as the buffered preview callback, then posts the result handling to the main thread.
 */
package com.raltarix.common;

import java.io.File;

final class PictureTakenRunnable implements Runnable {
    final CameraController host;
    private final boolean finishAfter;
    private final File outputFile;

    PictureTakenRunnable(CameraController host, boolean finishAfter, File outputFile) {
        this.host = host;
        this.finishAfter = finishAfter;
        this.outputFile = outputFile;
    }

    @Override
    public final void run() {
        // Locking on the controller keeps other code that locks it out while camera is read and
        // the preview is restarted.
        synchronized (host) {
            if (host.camera != null) {
                try {
                    host.camera.setPreviewCallbackWithBuffer(host);
                    // A failure while restarting is only logged, so the result is still posted
                    // below.
                    host.camera.startPreview();
                } catch (Exception e) {
                    AppLog.error(e);
                }
            } else {
                AppLog.warn("CameraPreview.onPictureTaken(): camera is null");
            }
            // The result is posted even when the camera is null, so the activity still finishes or
            // hides its overlay.
            host.mainHandler.post(new PictureResultRunnable(this, finishAfter, outputFile));
        }
    }
}
