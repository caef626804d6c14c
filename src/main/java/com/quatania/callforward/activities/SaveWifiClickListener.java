/*
 * Closes the Wi-Fi selection screen after showing the interstitial ad; toggleWifiSelection has
 * already stored each choice as it was made.
 */
package com.quatania.callforward.activities;

import android.view.View;

class SaveWifiClickListener implements View.OnClickListener {
    final SelectWifiActivity activity;

    SaveWifiClickListener(SelectWifiActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.showInterstitialAd();
        activity.finish();
    }
}
