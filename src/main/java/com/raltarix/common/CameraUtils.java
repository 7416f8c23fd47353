/*
 * Static helpers around the legacy android.hardware.Camera API. They find the first back or front
 * camera, and set focus, flash, picture and preview sizes only when the device lists them,
 * reporting failure as false after logging. Picture sizes travel as one int, height * 32768 +
 * width. getEncodedPictureSizes keeps only the largest size for each aspect ratio, and
 * trySetPictureSize accepts only sizes from that reduced list.
 */
package com.raltarix.common;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CameraUtils {

    /**
     * Returns the index of the first back-facing camera, or -1 when there is none, including on a
     * device with no cameras.
     */
    public static int getBackCameraId() {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        final int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Same search as getBackCameraId but for the first front-facing camera, again -1 when none is
     * found.
     */
    public static int getFrontCameraId() {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        final int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Throws when the camera lists no focus modes or not this one, so setParameters is only
     * reached with a listed mode.
     */
    public static void setFocusMode(Camera camera, String focusMode) throws Exception {
        Camera.Parameters p = camera.getParameters();
        List<String> focusModes = p.getSupportedFocusModes();
        if (focusModes == null || !focusModes.contains(focusMode)) {
            throw new Exception("Focus mode " + focusMode + " not supported");
        }
        p.setFocusMode(focusMode);
        camera.setParameters(p);
    }

    /**
     * Wraps setFocusMode: any failure, including one from setParameters, is logged as a warning
     * and reported as false.
     */
    public static boolean trySetFocusMode(Camera camera, String focusMode) {
        try {
            CameraUtils.setFocusMode(camera, focusMode);
        } catch (Exception e) {
            AppLog.warn(e);
            return false;
        }
        return true;
    }

    public static boolean trySetFlashMode(Camera camera, String flashMode) {
        try {
            Camera.Parameters p = camera.getParameters();
            List<String> flashModes = p.getSupportedFlashModes();
            if (!(flashModes != null && flashModes.contains(flashMode))) {
                throw new Exception("Flash mode " + flashMode + " not supported");
            }
            p.setFlashMode(flashMode);
            camera.setParameters(p);
        } catch (Exception e) {
            AppLog.warn(e);
            return false;
        }
        return true;
    }

    /**
     * Rejects a size the hardware supports if the aspect-ratio filter in getEncodedPictureSizes
     * dropped it, because only that filtered list is searched.
     */
    public static boolean trySetPictureSize(Camera camera, int encodedSize) {
        try {
            boolean isSupported = false;
            for (int size : getEncodedPictureSizes(camera)) {
                if (size == encodedSize) {
                    isSupported = true;
                    break;
                }
            }
            if (!isSupported) {
                return false;
            }
            Camera.Parameters p = camera.getParameters();
            // Decodes with % for width and / for height, the reverse of the encoding built in
            // getEncodedPictureSizes.
            p.setPictureSize(encodedSize % 32768, encodedSize / 32768);
            camera.setParameters(p);
        } catch (Exception e) {
            AppLog.warn(e);
            return false;
        }
        return true;
    }

    /**
     * Picks the preview size closest to the requested one, measured as the sum of the width and
     * height differences, and adds a 1,000,000 penalty when its ratio is more than 0.05 away from
     * the current picture size's ratio. Example: for a 4:3 picture and a 1920x1080 request,
     * 1440x1080 scores 480 and wins over 1920x1080, which scores 1,000,000. If no size is listed,
     * bestSize stays null and the resulting exception is caught, so false is returned.
     */
    public static boolean trySetPreviewSize(Camera camera, Camera.Size size) {
        Camera.Parameters cp = camera.getParameters();
        final float ratio = 1f * cp.getPictureSize().width / cp.getPictureSize().height;
        List<Camera.Size> sizes = cp.getSupportedPreviewSizes();
        Camera.Size bestSize = null;
        int minDelta = Integer.MAX_VALUE;
        for (Camera.Size s : sizes) {
            int delta = Math.abs(s.width - size.width) + Math.abs(s.height - size.height);
            if (Math.abs(1f * s.width / s.height - ratio) > 0.05f) {
                delta += 1000000;
            }
            if (delta < minDelta) {
                minDelta = delta;
                bestSize = s;
            }
        }

        try {
            Camera.Parameters p = camera.getParameters();
            p.setPreviewSize(bestSize.width, bestSize.height);
            camera.setParameters(p);
            AppLog.info("Selected preview size: " + bestSize.width + "x" + bestSize.height);
        } catch (Exception e) {
            AppLog.warn(e);
            return false;
        }
        return true;
    }

    /**
     * Returns the encoded supported picture sizes, largest area first, or an empty array when the
     * camera lists none.
     */
    public static int[] getEncodedPictureSizes(Camera camera) {
        Camera.Parameters cp = camera.getParameters();
        List<Camera.Size> sizes = cp.getSupportedPictureSizes();
        if (sizes == null || sizes.size() == 0) {
            AppLog.error(sizes == null ? "Null" : "Empty list is returned from getSupportedPictureSizes()");
            return new int[0];
        }

        // Drop sizes whose aspect ratio is close to that of a bigger size
        List<Camera.Size> resultSizes = new ArrayList<Camera.Size>(sizes);
        // Sorting by area, largest first, means each size is compared only with sizes at least as
        // big, so the biggest size for each ratio is kept. Example: from 4000x3000, 3264x2448 and
        // 1920x1080, the 3264x2448 entry is dropped because both 4:3 ratios are 1.333.
        Collections.sort(resultSizes, new PictureSizeComparator());
        // Walking from the end lets remove(i) run without shifting the indices still to be
        // visited.
        for (int i = resultSizes.size() - 1; i > 0; i--) {
            float ratio1 = 1f * resultSizes.get(i).width / resultSizes.get(i).height;
            for (int j = 0; j < i; j++) {
                float ratio2 = 1f * resultSizes.get(j).width / resultSizes.get(j).height;
                if (Math.abs(ratio1 - ratio2) < 0.05f) {
                    resultSizes.remove(i);
                    break;
                }
            }
        }

        int[] result = new int[resultSizes.size()];
        for (int i = 0; i < result.length; i++) {
            Camera.Size currentSize = resultSizes.get(i);
            // Example: 1920x1080 encodes to 32768 * 1080 + 1920 = 35391360.
            result[i] = 32768 * currentSize.height + currentSize.width;
        }
        return result;
    }

}
