/*
 * Lists nearby Wi-Fi networks and lets the user mark which ones are kept in preferences. onCreate
 * sets up the list and starts a scan. ScanResultsReceiver then fills items and installs the
 * adapter when results arrive. toggleWifiSelection updates the stored networks and starts or stops
 * call forwarding each time a network is toggled.
 */
package com.quatania.callforward.activities;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quatania.callforward.models.ScanResultWrapper;
import com.quatania.callforward.support.CallRedirectHelper;
import com.quatania.callforward.support.PreferenceStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobinprotect.callforward.R;

import java.util.ArrayList;
import java.util.List;

public class SelectWifiActivity extends BaseActivity {
    WifiManager wifiManager;

    /**
     * Holds ScanResultWrapper entries, or one EmptyItemPlaceholder when the scan found nothing;
     * ScanResultsReceiver and the adapter share this list.
     */
    List<Object> items = new ArrayList();

    RecyclerView.Adapter adapter;
    List<ScanResult> scanResults;
    private ScanResultsReceiver scanResultsReceiver;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * The progress dialog stays up until ScanResultsReceiver gets results; the receiver is
     * unregistered when the screen is destroyed.
     */
    private void startWifiScan() {
        showDefaultProgressDialog();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on before scanning if it is off.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        scanResultsReceiver = new ScanResultsReceiver(this);
        // The receiver is registered before startScan so that the results broadcast is not missed.
        registerReceiver(scanResultsReceiver,
                new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifiManager.startScan();
    }

    /**
     * Finds the toggled network by SSID, ignoring case. A selected network is appended to the
     * stored list. A deselected one removes every stored entry with that SSID, walking from the
     * end so that removals do not shift the indexes still to be visited.
     */
    public void toggleWifiSelection(ScanResultWrapper wifiSelected) {
        List<ScanResultWrapper> networks = PreferenceStore.getWifiNetworks(this);
        for (int pos = 0; pos < items.size(); pos++) {
            ScanResultWrapper itemScanResult = (ScanResultWrapper) items.get(pos);
            if (itemScanResult != null && itemScanResult.getSsid().equalsIgnoreCase(wifiSelected.getSsid())) {

                if (wifiSelected.isSelected()) {
                    networks.add(wifiSelected);
                } else {
                    for (int i = networks.size() - 1; i >= 0; i--) {
                        ScanResultWrapper selected = networks.get(i);
                        if (wifiSelected.getSsid().equalsIgnoreCase(selected.getSsid())) {
                            networks.remove(i);
                        }
                    }
                }
                items.set(pos, wifiSelected);
            }
        }
        adapter.notifyDataSetChanged();
        PreferenceStore.setWifiNetworks(this, networks);

        // Forwarding follows the latest toggle: selecting any network starts the redirect call,
        // and deselecting one stops forwarding.
        if (wifiSelected.isSelected()) {
            CallRedirectHelper.startRedirectCall(this);
        } else {
            CallRedirectHelper.startUnforwardCall(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wifi);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        this.applyStatusBarStyle();

        this.findViewById(R.id.save).setOnClickListener(new SaveWifiClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.wifi_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        startWifiScan();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in startWifiScan, which onCreate always calls.
        unregisterReceiver(scanResultsReceiver);
        super.onDestroy();
    }

    // Shown in the list when the scan found no network
    public class EmptyItemPlaceholder {

    }

}
