/*
 * Checks that CameraUtils keeps only the largest picture size of each aspect ratio and picks a
 * preview size with the picture's ratio. The size lists are set as raw parameter strings on
 * Robolectric's camera.
 */
package com.raltarix.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {
    /**
     * Packs a size as height times 32768 plus width, the form CameraUtils trades in. For example,
     * 1920x1080 gives 32768*1080+1920 = 35391360.
     */
    static int encoded(int width, int height) {
        return 32768 * height + width;
    }

    @Test
    public void pictureSizesKeepTheLargestOfEachRatio() {
        Camera camera = Camera.open(3);
        camera.getParameters().set("picture-size-values", "640x480,1920x1080,1280x720,2048x1536");
        // 640x480 and 2048x1536 are both 4:3, and 1920x1080 and 1280x720 are both 16:9, so only
        // the larger size of each pair is kept, biggest first.
        assertArrayEquals(new int[] {encoded(2048, 1536), encoded(1920, 1080)}, CameraUtils.getEncodedPictureSizes(camera));
        assertFalse(CameraUtils.trySetPictureSize(camera, encoded(1280, 720)));
        assertTrue(CameraUtils.trySetPictureSize(camera, encoded(1920, 1080)));
        assertEquals(1080, camera.getParameters().getPictureSize().height);
    }

    @Test
    public void previewSizeIsTheClosestWithThePictureRatio() {
        Camera camera = Camera.open(3);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("preview-size-values", "1280x720,960x720,320x240");
        parameters.setPictureSize(4000, 3000);
        // The picture is 4:3, so the 16:9 request gives way to 960x720, the 4:3 entry nearer to it
        // than 320x240.
        assertTrue(CameraUtils.trySetPreviewSize(camera, camera.new Size(1280, 720)));
        assertEquals(960, camera.getParameters().getPreviewSize().width);
    }
}
