package com.raltarix.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns NV21 preview frames into colour bitmaps and writes the camera's JPEG bytes to files.
 */
public final class ColorImageTask extends ImageTask {

    /** The ARGB pixels of the last frame, reused from frame to frame. */
    private int[] pixels;

    @Override
    public String getName() {
        return "color";
    }

    @Override
    public void start() {
        // Nothing to set up: the pixel buffer is made by the first frame.
    }

    /**
     * The frame holds the bitmap's size in NV21: a full Y plane, then one V and U pair for each
     * 2x2 block.
     */
    @Override
    public void onBitmap(byte[] data, Bitmap content) {
        int width = content.getWidth();
        int height = content.getHeight();
        int frameSize = width * height;
        // release() may run on another thread meanwhile, so this frame keeps its own reference
        int[] argb = pixels;
        if (argb == null || argb.length != frameSize) {
            argb = new int[frameSize];
            pixels = argb;
        }
        for (int y = 0; y < height; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int uvIndex = uvRow + (x & ~1);
                // BT.601 in fixed point, scaled by 1024
                int luma = Math.max((data[y * width + x] & 0xff) - 16, 0) * 1192;
                int v = (data[uvIndex] & 0xff) - 128;
                int u = (data[uvIndex + 1] & 0xff) - 128;
                int r = clamp(luma + 1634 * v);
                int g = clamp(luma - 833 * v - 400 * u);
                int b = clamp(luma + 2066 * u);
                argb[y * width + x] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        content.setPixels(argb, 0, width, 0, 0, width, height);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 262143);
    }

    @Override
    public void onFile(byte[] data, File content) {
        try (FileOutputStream out = new FileOutputStream(content)) {
            out.write(data);
        } catch (IOException e) {
            AppLog.error(e);
        }
    }

    @Override
    public void release() {
        pixels = null;
    }
}
