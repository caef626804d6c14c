/*
 * Orders Wi-Fi entries by SSID using case-sensitive String.compareTo, so "Zeta" sorts before
 * "alpha"; the activity plays no part in the comparison.
 */
package com.quatania.callforward.activities;

import com.quatania.callforward.models.ScanResultWrapper;

import java.util.Comparator;

class WifiSsidComparator implements Comparator<ScanResultWrapper> {

    final HomeActivity activity;

    WifiSsidComparator(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(ScanResultWrapper lhs, ScanResultWrapper rhs) {
        return lhs.getSsid().compareTo(rhs.getSsid());
    }

}
