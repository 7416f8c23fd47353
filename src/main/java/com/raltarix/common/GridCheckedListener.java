/*
 * Saves the grid checkbox state whenever it changes.
 */
package com.raltarix.common;

import android.widget.CompoundButton;

final class GridCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CameraSettingsActivity activity;

    GridCheckedListener(CameraSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value is written under the key "GRID_ENABLED" on each toggle, with no other check.
        activity.preferences.prefs.edit().putBoolean("GRID_ENABLED", isChecked).apply();
    }
}
