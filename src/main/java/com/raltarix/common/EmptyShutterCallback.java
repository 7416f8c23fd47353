/*
 * Camera shutter callback whose onShutter does nothing; it only holds a reference to its
 * controller.
 */
package com.raltarix.common;

import android.hardware.Camera;

final class EmptyShutterCallback implements Camera.ShutterCallback {

    final CameraController controller;

    EmptyShutterCallback(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public final void onShutter() {
    }
}
