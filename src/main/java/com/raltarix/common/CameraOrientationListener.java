/*
 * Turns raw sensor angles into UI rotations snapped to 90 degrees for CameraActivity, with a
 * 60-degree band so small tilts near a boundary don't flip the UI.
 */
package com.raltarix.common;

import android.content.Context;
import android.view.OrientationEventListener;

final class CameraOrientationListener extends OrientationEventListener {
    final CameraActivity activity;

    CameraOrientationListener(CameraActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if(orientation == ORIENTATION_UNKNOWN) return;

        int deltaDegrees = Math.abs(orientation - activity.getCurrentRotation());
        // Takes the shorter way around the circle: 350 against 0 gives 350, folded to 10.
        int delta = deltaDegrees > 180 ? 360 - deltaDegrees : deltaDegrees;

        if(delta > 60 || activity.getCurrentRotation() == -1){
            // Rounds to the nearest multiple of 90: 160 gives (205/90)*90 = 180, and 350 gives
            // 360, wrapped to 0.
            int normalized = (orientation + 45) / 90 * 90 % 360;
            if(normalized != activity.getCurrentRotation()){
                activity.animateRotation(normalized);
            }
        }
    }
}
