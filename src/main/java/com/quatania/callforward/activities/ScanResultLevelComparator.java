/*
 * Comparator that ScanResultsReceiver uses to sort Wi-Fi scan results by signal level.
 */
package com.quatania.callforward.activities;

import android.net.wifi.ScanResult;

import java.util.Comparator;

// Orders scan results from the strongest signal to the weakest
class ScanResultLevelComparator implements Comparator<ScanResult> {
    final ScanResultsReceiver receiver;

    ScanResultLevelComparator(ScanResultsReceiver scanResultsReceiver) {
        receiver = scanResultsReceiver;
    }

    @Override
    public int compare(ScanResult o1, ScanResult o2) {
        // A higher level sorts first. Example: levels -40 and -70 compare as -1, which puts -40
        // ahead.
        int o1Level = o1.level;
        int o2Level = o2.level;
        if (o1Level > o2Level) {
            return -1;
        } else if (o1Level == o2Level) {
            return 0;
        } else {
            return 1;
        }
    }
}
