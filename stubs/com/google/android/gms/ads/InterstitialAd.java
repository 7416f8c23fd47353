// Stand-in for Google Play Services (not served by any registry here): a full-screen ad that
// shows nothing; a load reports success to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private String adUnitId;
    private a_2 adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(a_2 listener) {
        adListener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Starts a new load; it reports a() to the listener afterwards, on the main thread. */
    public void loadAd(AdRequest request) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.a();
                }
            }
        });
    }
}
