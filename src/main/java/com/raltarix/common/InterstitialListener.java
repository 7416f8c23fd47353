/*
 * When callback b runs, it starts loading a new request into AdHelper.interstitialAd.
 */
package com.raltarix.common;

import com.google.android.gms.ads.a_2;

final class InterstitialListener extends a_2 {
    @Override
    public void b() {
        AdHelper.interstitialAd.loadAd(AdHelper.buildAdRequest());
    }

}
