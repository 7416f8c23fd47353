/*
 * Shows a title-less About dialog from the about layout and fills its version view with the
 * localized version label plus the versionName read through the held Activity. If any step of that
 * lookup fails, the error is logged and the view keeps its layout state.
 */
package com.raltarix.common;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The About dialog window
 */
final class AboutDialog extends Dialog {
    final ActivityHolder owner;

    AboutDialog(ActivityHolder owner, Context ctx) {
        super(ctx);
        this.owner = owner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window rejects feature requests once content
        // is set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(Resources.LayoutRes.about);
        try {
            PackageInfo pInfo = owner.activity.getPackageManager().getPackageInfo(owner.activity.getPackageName(), 0);
            TextView tv = (TextView) findViewById(Resources.IdRes.about_version);
            // With a version string "Version" and versionName "1.2", the view shows "Version 1.2".
            tv.setText(owner.activity.getString(Resources.StringRes.version) + " " + pInfo.versionName);
            tv.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

}
