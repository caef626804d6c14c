/*
 * Handles the scan-results broadcast that SelectWifiActivity registers. It reads the results,
 * keeps one per SSID, sorts them strongest first, and turns them into list items whose selected
 * state comes from the stored networks. It then gives the activity's list a new adapter and closes
 * the progress dialog.
 */
package com.quatania.callforward.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import com.quatania.callforward.adapters.WifiNetworkAdapter;
import com.quatania.callforward.models.ScanResultWrapper;
import com.quatania.callforward.support.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class ScanResultsReceiver extends BroadcastReceiver {
    final SelectWifiActivity activity;

    ScanResultsReceiver(SelectWifiActivity context) {
        activity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.scanResults = activity.wifiManager.getScanResults();
        HashMap<String, ScanResult> results = new HashMap<>();

        // One entry per non-empty SSID
        for (ScanResult scanResult : activity.scanResults) {
            if (scanResult.SSID != null && !scanResult.SSID.isEmpty()) {
                // When an SSID appears more than once, the result read last replaces the earlier
                // ones, so the level kept depends on the order in which getScanResults returns
                // them.
                results.put(scanResult.SSID, scanResult);
            }
        }
        List<ScanResult> arrayResults = new ArrayList<>(results.values());
        Collections.sort(arrayResults, new ScanResultLevelComparator(this));

        activity.items.clear();
        List<ScanResultWrapper> networks = PreferenceStore.getWifiNetworks(activity);
        for (ScanResult scanResult : arrayResults) {
            ScanResultWrapper scanResultWrapper = new ScanResultWrapper();
            scanResultWrapper.setSsid(scanResult.SSID);
            scanResultWrapper.setSelected(false);
            // Names are compared ignoring case; when several stored networks match, the last one
            // decides the selected state.
            for (ScanResultWrapper network : networks) {
                if (scanResultWrapper.getSsid().equalsIgnoreCase(network.getSsid())) {
                    scanResultWrapper.setSelected(network.isSelected());
                }
            }
            activity.items.add(scanResultWrapper);
        }

        if (activity.items == null || activity.items.size() < 1) {
            // An empty list gets a single EmptyItemPlaceholder entry instead.
            activity.items.add(activity.new EmptyItemPlaceholder());
        }

        activity.adapter = new WifiNetworkAdapter(activity,
                activity.items);
        activity.recyclerView.setAdapter(activity.adapter);
        // The dialog is dismissed only while the screen is still alive.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.dismissProgressDialog();
        }
    }
}
