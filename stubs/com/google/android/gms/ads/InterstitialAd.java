package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ads SDK's interstitial (ad services are not rebuilt): it shows nothing and
 * only logs the load and the show.
 */
public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.d("InterstitialAd", "loaded " + adUnitId);
    }

    public void show() {
        Log.d("InterstitialAd", "shown " + adUnitId);
    }
}
