/*
 * Closes the operator settings screen on the cancel button, then asks the activity to show an
 * interstitial ad.
 */
package com.quatania.callforward.activities;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final OperatorSettingsActivity activity;
    CancelClickListener(OperatorSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.showInterstitialAd();
    }
}
