/*
 * Wraps an Activity so package code such as AboutDialog can reach it.
 */
package com.raltarix.common;

import android.app.Activity;

/**
 * Holds the Activity reference
 */
public final class ActivityHolder {
    Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

}
