/*
 * Saves the "take photo with volume keys" checkbox state whenever it changes.
 */
package com.raltarix.common;

import android.widget.CompoundButton;

final class VolumeKeysCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CameraSettingsActivity activity;

    VolumeKeysCheckedListener(CameraSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value is written under the key "VOLUME_KEYS_TAKE_PHOTO" on each toggle.
        activity.preferences.prefs.edit().putBoolean("VOLUME_KEYS_TAKE_PHOTO", isChecked).apply();
    }
}
