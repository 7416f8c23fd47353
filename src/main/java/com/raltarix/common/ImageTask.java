/*
 * Abstract contract for an image job with a name, start and release, receiving results as raw
 * bytes plus either a decoded Bitmap or a File.
 */
package com.raltarix.common;

import android.graphics.Bitmap;

import java.io.File;

public abstract class ImageTask {

    public abstract String getName();

    public abstract void start();

    public abstract void onBitmap(byte[] data, Bitmap content);

    public abstract void onFile(byte[] data, File content);

    /** Called when the preview surface is destroyed. */
    public abstract void release();
}
