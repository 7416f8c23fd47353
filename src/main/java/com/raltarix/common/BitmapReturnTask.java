/*
 * Runs with a finished bitmap: shows it in the preview if it belongs to the controller's current
 * frame queue, tells the activity recording stopped, then puts it back on displayQueue.
 */
package com.raltarix.common;

import android.graphics.Bitmap;

final class BitmapReturnTask implements Runnable {
    final CameraController.FrameProcessor owner;
    private final Bitmap bitmap;

    BitmapReturnTask(CameraController.FrameProcessor owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // A processor whose frameQueue is no longer the controller's current one must not draw
        // over the preview.
        if (owner.frameQueue.equals(owner.controller.frameQueue)) {
            owner.controller.previewView.setImageBitmap(bitmap);
        }
        owner.controller.activity.onRecordingStopped();
        try {
            // An interrupt while putting the bitmap is only logged, and the bitmap is not
            // re-queued.
            owner.displayQueue.put(bitmap);
        } catch (InterruptedException ex) {
            AppLog.error(ex);
        }
    }
}
