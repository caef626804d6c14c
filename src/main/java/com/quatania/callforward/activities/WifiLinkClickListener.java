/*
 * Opens SelectWifiActivity from the home screen's Wi-Fi link, but only once a forwarding number
 * has been selected. If the stored selected number is empty, it shows an error dialog instead.
 * Each click is logged to analytics before the check, so refused clicks are counted too.
 */
package com.quatania.callforward.activities;

import android.content.Intent;
import android.view.View;

import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

class WifiLinkClickListener implements View.OnClickListener {

    final HomeActivity activity;

    WifiLinkClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AnalyticsLogger.logEventWithParams(activity, "lien", "click", "Gestion Wifi");
        if (!PreferenceStore.getSelectedNumber(activity).equalsIgnoreCase("")) {

            Intent newIntent = new Intent(activity, SelectWifiActivity.class);
            activity.startActivity(newIntent);

        } else {
            activity.showInfoDialog(activity.getString(R.string.empty_transfert_number_error));
        }
    }

}
