package com.raltarix.common;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** Gives the test device an ANDROID_ID before the Application starts, as a real device has one. */
public final class DeviceIdPlugin implements TestEnvironmentLifecyclePlugin {
    /** A device whose id hash is a multiple of ad_show_modulo, so ads are on. */
    static final String ADS_ON_ID = "2123456789abcdef";

    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, ADS_ON_ID);
    }
}
