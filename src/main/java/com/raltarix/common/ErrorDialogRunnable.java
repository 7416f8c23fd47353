/*
 * Builds and shows the error dialog for ErrorHandler on the UI thread, falling back to a long
 * Toast with the same message when the dialog cannot be shown.
 */
package com.raltarix.common;

import android.app.AlertDialog;
import android.widget.Toast;

final class ErrorDialogRunnable implements Runnable {
    final ErrorHandler errorHandler;
    private final String message;

    ErrorDialogRunnable(ErrorHandler errorHandler, String message) {
        this.errorHandler = errorHandler;
        this.message = message;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(errorHandler.activity)
                .setTitle(errorHandler.activity.getString(R.string.error))
                .setMessage(message)
                .setCancelable(false);

        builder.setPositiveButton("OK", new DialogDismissListener(this));

        try {
            builder.create().show();
        } catch (Exception e) {
            Toast.makeText(errorHandler.activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
