/*
 * Checks and stores the SMS code typed on the SMS screen, shows the interstitial ad, then closes
 * that screen.
 */
package com.quatania.callforward.activities;

import android.view.View;

import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

class AcceptSmsClickListener implements View.OnClickListener {
    final SmsCommandeActivity activity;

    AcceptSmsClickListener(SmsCommandeActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        // An empty field only shows the empty_code message and keeps the screen open, so nothing
        // is stored.
        if (activity.numberInput.getText().toString().equalsIgnoreCase("")) {
            activity.showInfoDialog(activity.getString(R.string.empty_code));
            return;
        }
        activity.showInterstitialAd();
        PreferenceStore.setSelectedSmsCode(activity, activity.numberInput.getText().toString());
        activity.finish();
    }
}
