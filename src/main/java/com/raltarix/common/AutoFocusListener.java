/*
 * Acts as the camera auto-focus callback for a CameraController; its callback body takes no action
 * on the result.
 */
package com.raltarix.common;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {
    final CameraController host;

    AutoFocusListener(CameraController host) {
        this.host = host;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
    }
}
