/*
 * Reports an error from any thread by logging it and posting an ErrorDialogRunnable to the
 * activity's UI thread.
 */
package com.raltarix.common;

import android.app.Activity;

public final class ErrorHandler {

    final Activity activity;

    public ErrorHandler(Activity activity) {
        this.activity = activity;
    }

    public final void handleError(String errorMsg) {
        AppLog.warn("handleError() called with message: " + errorMsg);
        activity.runOnUiThread(new ErrorDialogRunnable(this, errorMsg));
    }
}
