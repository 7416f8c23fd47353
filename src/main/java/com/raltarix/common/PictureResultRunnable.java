/*
 * Finishes the capture flow once a picture has been taken, choosing between returning the file and
 * leaving the camera screen running.
 */
package com.raltarix.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class PictureResultRunnable implements Runnable {
    final PictureTakenRunnable parent;
    private final boolean finishAfter;
    private final File outputFile;

    PictureResultRunnable(PictureTakenRunnable parent, boolean finishAfter, File outputFile) {
        this.parent = parent;
        this.finishAfter = finishAfter;
        this.outputFile = outputFile;
    }

    @Override
    public final void run() {
        // In finish mode, a file is returned as the data URI of a RESULT_OK result; with a null
        // file the activity finishes without setting a result.
        if (finishAfter) {
            if (outputFile != null) {
                parent.host.activity.setResult(Activity.RESULT_OK,
                        new Intent().setData(Uri.fromFile(outputFile)));
            }
            parent.host.activity.finish();
        } else {
            // Otherwise the activity stays open and only the overlay is hidden.
            parent.host.activity.hideOverlay();
        }
    }
}
