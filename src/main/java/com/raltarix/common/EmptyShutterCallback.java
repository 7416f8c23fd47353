package com.raltarix.common;

import android.hardware.Camera;

final class EmptyShutterCallback implements Camera.ShutterCallback {

    final CameraController cameraPreview;

    EmptyShutterCallback(CameraController cameraPreview) {
        this.cameraPreview = cameraPreview;
    }

    @Override
    public final void onShutter() {
    }
}
