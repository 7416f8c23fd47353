/*
 * Opens the selected camera on the camera thread and builds the preview pipeline while holding the
 * controller's lock, so no other synchronized controller call runs midway. It sets the picture
 * size, preview size, flash and focus modes, and gives the camera three frame buffers. It then
 * creates the three queues, starts the FrameProcessor and SurfaceRenderer threads, and starts the
 * preview. Any failure releases the camera and reports the exception message through the error
 * handler.
 */
package com.raltarix.common;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

final class CameraOpener implements Runnable {

    final CameraController controller;

    CameraOpener(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        synchronized (this.controller) {
            try {
                this.controller.camera = Camera.open(this.controller.cameraId);
                this.controller.camera.setPreviewDisplay(
                        this.controller.surfaceHolder);

                this.controller.camera.setPreviewCallbackWithBuffer(
                        this.controller);

                this.controller.camera.setErrorCallback(
                        this.controller);

                // A stored value of 0 or less means no resolution was chosen.
                int newPictureSize = this.controller
                        .activity
                        .cameraPreferences
                        .getPictureResolution(this.controller.cameraId);

                boolean pictureSizeSet = false;
                if (newPictureSize > 0) {
                    if (CameraUtils.trySetPictureSize(this.controller.camera, newPictureSize)) {
                        pictureSizeSet = true;
                    } else {
                        AppLog.error("Can't set selected resolution");
                        // A stored size the camera rejects is reset to -1, so the next open skips
                        // it.
                        this.controller.activity.cameraPreferences
                                .setPictureResolution(this.controller.cameraId, -1);
                    }
                }

                // Without a usable stored resolution, fall back to the biggest supported picture size
                if (!pictureSizeSet) {
                    Camera camera = this.controller.camera;
                    Camera.Parameters params = camera.getParameters();
                    List<Camera.Size> sizes = params.getSupportedPictureSizes();

                    if ((sizes != null) && (sizes.size() != 0)) {
                        Camera.Size biggestSize = sizes.get(0);

                        for (Camera.Size size : sizes) {
                            // Largest by area. For example, 4000x3000 (12,000,000) wins over
                            // 4160x2340 (9,734,400).
                            if (size.height * size.width
                                    > biggestSize.height * biggestSize.width) {
                                biggestSize = size;
                            }
                        }
                        params.setPictureSize(biggestSize.width, biggestSize.height);

                        camera.setParameters(params);
                    } else {
                        String message;
                        if (sizes == null) {
                            message = "Null";
                        } else {
                            message = "Empty list is returned from getSupportedPictureSizes()";
                        }
                        AppLog.warn(message);
                    }
                }

                CameraUtils.trySetPreviewSize(
                        this.controller.camera,
                        this.controller.camera.new Size(
                                this.controller.previewWidth,
                                this.controller.previewHeight));

                // Read back because the camera may not take the requested preview size. The
                // buffers and bitmaps below use these values.
                Camera.Parameters params = this.controller.camera.getParameters();
                this.controller.previewWidth = params.getPreviewSize().width;
                this.controller.previewHeight = params.getPreviewSize().height;
                this.controller.previewFormat = params.getPreviewFormat();
                List<String> supportedFlashModes = params.getSupportedFlashModes();
                this.controller.flashModes = new ArrayList<>();
                if (supportedFlashModes != null) {
                    // This fixed order is the order in which cycleFlashMode steps through the
                    // supported modes.
                    String[] possibleFlashModes
                            = {Camera.Parameters.FLASH_MODE_AUTO,
                            Camera.Parameters.FLASH_MODE_OFF,
                            Camera.Parameters.FLASH_MODE_ON,
                            Camera.Parameters.FLASH_MODE_TORCH};
                    for (String mode : possibleFlashModes) {
                        if (supportedFlashModes.contains(mode)) {
                            this.controller.flashModes.add(mode);
                        }
                    }
                    // Set to -1 so the cycleFlashMode call below lands on index 0, the first
                    // supported mode. With no list, flashModes stays empty and the call only shows
                    // the off icon.
                    this.controller.flashModeIndex = -1;
                }
                this.controller.cycleFlashMode();

                try {
                    // Continuous picture focus is tried first; if it throws, auto focus is tried
                    // instead.
                    CameraUtils.setFocusMode(
                            this.controller.camera,
                            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } catch (Exception ex) {
                    AppLog.info(ex);
                    CameraUtils.trySetFocusMode(
                            this.controller.camera,
                            Camera.Parameters.FOCUS_MODE_AUTO);
                }

                // NV21 uses 12 bits per pixel, so a 640x480 preview needs 640*480*12/8 = 460,800
                // bytes per buffer.
                int pixelSize = ImageFormat.getBitsPerPixel(this.controller.previewFormat);
                int bufferSize = this.controller.previewWidth
                        * this.controller.previewHeight
                        * pixelSize / 8;

                // Three buffers: one can wait in the frame queue, one can be in FrameProcessor and
                // one can be filling in the camera.
                for (int i = 0; i < 3; ++i) {
                    this.controller.camera.addCallbackBuffer(
                            new byte[bufferSize]);
                }

                this.controller.frameQueue = new ArrayBlockingQueue<>(1);
                Bitmap initialBitmap = Bitmap.createBitmap(
                        this.controller.previewWidth,
                        this.controller.previewHeight,
                        Bitmap.Config.ARGB_8888);

                // Each bitmap queue starts with one bitmap, so two bitmaps circulate between
                // FrameProcessor and SurfaceRenderer.
                this.controller.scaledQueue = new ArrayBlockingQueue<>(
                        1, false,
                        Collections.nCopies(1, initialBitmap));

                this.controller.displayQueue = new ArrayBlockingQueue<>(
                        2, false,
                        Collections.nCopies(1, Bitmap.createBitmap(
                                this.controller.previewWidth,
                                this.controller.previewHeight,
                                Bitmap.Config.ARGB_8888)));
                int rotation;
                try {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(this.controller.cameraId, info);
                    // For example, orientation 90 with display rotation 90 gives (90+360-90)%360 =
                    // 0.
                    rotation = (info.orientation + 360
                            - this.controller.activity.getDisplayRotation())
                            % 360;
                } catch (Exception ex) {
                    AppLog.error(ex);
                    // If the camera info cannot be read, the fallback is 0 for a back camera and
                    // 180 for the front one.
                    rotation = this.controller.cameraId != this.controller.frontCameraId
                            ? 0 : 180;
                }
                // Mirror factor: -1 for the front camera, 1 otherwise. It is posted to the main
                // thread along with the rotation.
                final float mirror = this.controller.cameraId != this.controller.frontCameraId
                        ? 1 : -1;
                // The queues are assigned and both threads started before startPreview, since
                // onPreviewFrame drops frames while frameQueue is null.
                new Thread(this.controller.new
                        FrameProcessor(
                                this.controller.frameQueue,
                                this.controller.scaledQueue,
                                this.controller.displayQueue))
                        .start();
                new Thread(
                        this.controller.new SurfaceRenderer(
                                this.controller.scaledQueue,
                                this.controller.displayQueue))
                        .start();
                this.controller.camera.startPreview();

                this.controller.triggerAutoFocus();
                this.controller.mainHandler.post(new ImageUpdateRunnable(this, mirror, rotation));
            } catch (Exception ex) {
                AppLog.error(ex);
                Analytics.sendException(this.controller.activity, ex);
                // Frees the camera and sends the end marker through any queues already created.
                this.controller.releaseCamera();
                this.controller.errorHandler.handleError(ex.getLocalizedMessage());
            }
        }
    }
}
