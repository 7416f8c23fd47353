package com.raltarix.common;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;

/**
 * Listens for ads and shows/hides the AdView according to the ad state
 */
final class AdVisibilityListener extends a_2 {
    private final AdView adView;

    AdVisibilityListener(AdView adView) {
        this.adView = adView;
    }

    /**
     * Shows the ad view when the callback named a fires.
     */
    @Override
    public void a() {
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the view with GONE, so it also takes no layout space, when callback b fires.
     */
    @Override
    public void b() {
        adView.setVisibility(View.GONE);
    }


}
