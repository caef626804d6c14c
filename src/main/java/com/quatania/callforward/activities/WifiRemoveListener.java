/*
 * Removes a saved Wi-Fi network from the home screen. It reloads the stored networks, removes the
 * first entry whose SSID matches this row's network case-insensitively, and takes the row out of
 * wifiLayout. It then saves the list, stops forwarding and shows an interstitial ad.
 */
package com.quatania.callforward.activities;

import android.view.View;

import com.quatania.callforward.models.ScanResultWrapper;
import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.support.PreferenceStore;

import java.util.List;

class WifiRemoveListener implements View.OnClickListener {

    final ScanResultWrapper wrapper;
    final View row;
    final HomeActivity activity;

    WifiRemoveListener(HomeActivity activity, ScanResultWrapper wrapper, View row) {
        this.activity = activity;
        this.wrapper = wrapper;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        final List<ScanResultWrapper> wrappers = PreferenceStore.getWifiNetworks(activity);
        for (int i = 0; i < wrappers.size(); i++) {
            final ScanResultWrapper wrapper = wrappers.get(i);
            // The break stops at the first match, so only one entry is removed even if the SSID is
            // stored more than once.
            if (this.wrapper.getSsid().equalsIgnoreCase(wrapper.getSsid())) {
                AnalyticsLogger.logEventWithParams(activity, "Bouton", "click", "Suppression wifi");
                wrappers.remove(i);
                // The row view is removed only when a matching stored entry was found.
                activity.wifiLayout.removeView(row);
                break;
            }
        }

        // The list is written back even when nothing matched, and forwarding is stopped in both
        // cases.
        PreferenceStore.setWifiNetworks(activity, wrappers);
        activity.unforwardAndRefresh();
        activity.showInterstitialAd();
    }

}
