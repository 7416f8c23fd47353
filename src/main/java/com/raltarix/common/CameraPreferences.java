/*
 * Wraps a private SharedPreferences file of camera settings; reads return defaults when a key is
 * absent, and the resolution setter writes asynchronously through apply.
 */
package com.raltarix.common;

import android.content.Context;
import android.content.SharedPreferences;

/** A persistent key-value store for camera activities. */
public final class CameraPreferences {
    final SharedPreferences prefs;

    public CameraPreferences(Context context){
        prefs = context.getSharedPreferences("CameraActivityPreferences", Context.MODE_PRIVATE);
    }

    private final String gridKey = "GRID_ENABLED";

    public final boolean isGridEnabled(){
        return prefs.getBoolean(gridKey, false);
    }

    private final String volumeKeyKey = "VOLUME_KEYS_TAKE_PHOTO";

    public final boolean isVolumeKeysTakePhoto(){
        // Defaults to true, so volume keys take photos until turned off.
        return prefs.getBoolean(volumeKeyKey, true);
    }

    public final int getPictureResolution(int cameraId){
        // Stored per camera id under a prefixed key; -1 means nothing has been saved for that
        // camera.
        return prefs.getInt("PICTURE_RESOLUTION_" + cameraId, -1);
    }

    public final void setPictureResolution(int cameraId, int encodedSize){
        prefs.edit().putInt("PICTURE_RESOLUTION_" + cameraId, encodedSize).apply();
    }
}
