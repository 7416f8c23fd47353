// Stand-in for Google Play Services (not served by any registry here): a banner view that shows
// no ad; a load reports success to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final String adUnitId;
    private a_2 adListener;

    /** The ad unit id comes from the layout's adUnitId attribute, a string or a string resource. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String id = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("adUnitId".equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                id = resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
            }
        }
        adUnitId = id;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(a_2 listener) {
        adListener = listener;
    }

    /** Reports a() to the listener afterwards, on the main thread, as a loaded ad would. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.a();
                }
            }
        });
    }
}
