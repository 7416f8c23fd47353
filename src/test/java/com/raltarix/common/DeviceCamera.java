package com.raltarix.common;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera as the tests need it: Robolectric's, except that a picture hands over the
 * JPEG bytes set here, and that a broken camera fails to open.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    static byte[] jpeg;
    static boolean broken;
    static int pictures;

    @Implementation
    protected static Camera open(int cameraId) {
        if (broken) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        return ShadowCamera.open(cameraId);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
        pictures++;
        shutter.onShutter();
        jpegCallback.onPictureTaken(jpeg, null);
    }
}
