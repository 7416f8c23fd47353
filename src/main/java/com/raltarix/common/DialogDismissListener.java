/*
 * Handles the OK button of the error dialog by cancelling the dialog and then finishing the
 * activity that owns the ErrorHandler.
 */
package com.raltarix.common;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final ErrorDialogRunnable parent;

    DialogDismissListener(ErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Every error shown this way ends the screen; there is no path that dismisses the dialog
        // and stays on it.
        parent.errorHandler.activity.finish();
    }
}
