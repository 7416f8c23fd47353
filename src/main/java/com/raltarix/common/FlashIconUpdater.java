/*
 * Runs on the UI thread to set the flash button's icon for a camera flash-mode string; it is
 * posted by CameraActivity.updateFlashIcon.
 */
package com.raltarix.common;

import android.hardware.Camera;

final class FlashIconUpdater implements Runnable {
    final CameraActivity activity;
    private final String flashMode;

    FlashIconUpdater(CameraActivity activity, String flashMode) {
        this.activity = activity;
        this.flashMode = flashMode;
    }

    @Override
    public final void run() {
        // Each comparison calls equals on the constant, so a null mode matches nothing, and any
        // mode other than auto, off, on or torch leaves the current icon in place.
        if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode))
            activity.flashButton.setImageResource(Resources.DrawableRes.ic_flash_auto_white);

        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode))
            activity.flashButton.setImageResource(Resources.DrawableRes.ic_flash_off_white);

        if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode))
            activity.flashButton.setImageResource(Resources.DrawableRes.ic_flash_on_white);

        if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode))
            activity.flashButton.setImageResource(Resources.DrawableRes.ic_highlight_white);
    }
}
