// Stand-in for Google Play Services (not served by any registry here): the ad listener base.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** The ad has loaded. */
    public void a() {
    }

    /** The ad was closed. */
    public void b() {
    }
}
