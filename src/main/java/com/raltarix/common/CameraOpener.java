package com.raltarix.common;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

final class CameraOpener implements Runnable {

    final CameraController cameraPreview;

    CameraOpener(CameraController cameraPreview) {
        this.cameraPreview = cameraPreview;
    }

    @Override
    public final void run() {
        synchronized (this.cameraPreview) {
            try {
                this.cameraPreview.camera = Camera.open(this.cameraPreview.cameraId);
                this.cameraPreview.camera.setPreviewDisplay(
                        this.cameraPreview.surfaceHolder);

                this.cameraPreview.camera.setPreviewCallbackWithBuffer(
                        this.cameraPreview);

                this.cameraPreview.camera.setErrorCallback(
                        this.cameraPreview);

                int newPictureSize = this.cameraPreview
                        .activity
                        .cameraPreferences
                        .getPictureResolution(this.cameraPreview.cameraId);

                boolean pictureSizeSet = false;
                if (newPictureSize > 0) {
                    if (CameraUtils.trySetPictureSize(this.cameraPreview.camera, newPictureSize)) {
                        pictureSizeSet = true;
                    } else {
                        AppLog.error("Can't set selected resolution");
                        this.cameraPreview.activity.cameraPreferences
                                .setPictureResolution(this.cameraPreview.cameraId, -1);
                    }
                }

                // Without a usable stored resolution, fall back to the biggest supported picture size
                if (!pictureSizeSet) {
                    Camera camera = this.cameraPreview.camera;
                    Camera.Parameters params = camera.getParameters();
                    List<Camera.Size> sizes = params.getSupportedPictureSizes();

                    if ((sizes != null) && (sizes.size() != 0)) {
                        Camera.Size biggestSize = sizes.get(0);

                        for (Camera.Size size : sizes) {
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
                        this.cameraPreview.camera,
                        this.cameraPreview.camera.new Size(
                                this.cameraPreview.previewWidth,
                                this.cameraPreview.previewHeight));

                Camera.Parameters params = this.cameraPreview.camera.getParameters();
                this.cameraPreview.previewWidth = params.getPreviewSize().width;
                this.cameraPreview.previewHeight = params.getPreviewSize().height;
                this.cameraPreview.previewFormat = params.getPreviewFormat();
                List<String> supportedFlashModes = params.getSupportedFlashModes();
                this.cameraPreview.flashModes = new ArrayList();
                if (supportedFlashModes != null) {
                    String[] possibleFlashModes
                            = {Camera.Parameters.FLASH_MODE_AUTO,
                            Camera.Parameters.FLASH_MODE_OFF,
                            Camera.Parameters.FLASH_MODE_ON,
                            Camera.Parameters.FLASH_MODE_TORCH};
                    for (String mode : possibleFlashModes) {
                        if (supportedFlashModes.contains(mode)) {
                            this.cameraPreview.flashModes.add(mode);
                        }
                    }
                    this.cameraPreview.flashModeIndex = -1;
                }
                this.cameraPreview.cycleFlashMode();

                try {
                    CameraUtils.setFocusMode(
                            this.cameraPreview.camera,
                            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } catch (Exception ex) {
                    AppLog.info(ex);
                    CameraUtils.trySetFocusMode(
                            this.cameraPreview.camera,
                            Camera.Parameters.FOCUS_MODE_AUTO);
                }

                int pixelSize = ImageFormat.getBitsPerPixel(this.cameraPreview.previewFormat);
                int bufferSize = this.cameraPreview.previewWidth
                        * this.cameraPreview.previewHeight
                        * pixelSize / 8;

                for (int i = 0; i < 3; ++i) {
                    this.cameraPreview.camera.addCallbackBuffer(
                            new byte[bufferSize]);
                }

                this.cameraPreview.frameQueue = new ArrayBlockingQueue<>(1);
                Bitmap initialBitmap = Bitmap.createBitmap(
                        this.cameraPreview.previewWidth,
                        this.cameraPreview.previewHeight,
                        Bitmap.Config.ARGB_8888);

                this.cameraPreview.scaledQueue = new ArrayBlockingQueue<>(
                        1, false,
                        Collections.nCopies(1, initialBitmap));

                this.cameraPreview.displayQueue = new ArrayBlockingQueue<>(
                        2, false,
                        Collections.nCopies(1, Bitmap.createBitmap(
                                this.cameraPreview.previewWidth,
                                this.cameraPreview.previewHeight,
                                Bitmap.Config.ARGB_8888)));
                final int[] rotation = new int[1];
                try {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(this.cameraPreview.cameraId, info);
                    rotation[0] = (info.orientation + 360
                            - this.cameraPreview.activity.getDisplayRotation())
                            % 360;
                } catch (Exception ex) {
                    AppLog.error(ex);
                    rotation[0] = this.cameraPreview.cameraId != this.cameraPreview.frontCameraId
                            ? 0 : 180;
                }
                final float mirror = this.cameraPreview.cameraId != this.cameraPreview.frontCameraId
                        ? 1 : -1;
                new Thread(this.cameraPreview.new
                        FrameProcessor(
                                this.cameraPreview.frameQueue,
                                this.cameraPreview.scaledQueue,
                                this.cameraPreview.displayQueue))
                        .start();
                new Thread(
                        this.cameraPreview.new SurfaceRenderer(
                                this.cameraPreview.scaledQueue,
                                this.cameraPreview.displayQueue))
                        .start();
                this.cameraPreview.camera.startPreview();

                this.cameraPreview.triggerAutoFocus();
                this.cameraPreview.mainHandler.post(new ImageUpdateRunnable(this, mirror, rotation));
            } catch (Exception ex) {
                AppLog.error(ex);
                Analytics.sendException(this.cameraPreview.activity, ex);
                this.cameraPreview.releaseCamera();
                this.cameraPreview.toaster.handleError(ex.getLocalizedMessage());
            }
        }
    }
}
