package com.raltarix.common;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes by pixel area, largest first, and treats equal areas as equal whatever their
 * shape.
 */
final class PictureSizeComparator implements Comparator<Camera.Size> {

    @Override
    public final int compare(Camera.Size size1, Camera.Size size2) {
        final int s1 = size1.width * size1.height;
        final int s2 = size2.width * size2.height;
        // Example: 4000x3000 against 1920x1080 gives -1, so the bigger size sorts first.
        return s1 == s2 ? 0 : s1 < s2 ? 1 : -1;
    }
}
