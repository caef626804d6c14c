package com.quatania.callforward.activities;

import android.content.DialogInterface;
import android.util.Log;

import com.quatania.callforward.support.PreferenceStore;

/**
 * Dialog OnClickListener in {@link HomeActivity}.
 * If the app is flagged for the Play Store it calls {@link HomeActivity#openMarketPage()};
 * otherwise it only writes a log line.
 */
class HomeDialogOkListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeDialogOkListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // In builds not flagged for the Play Store, OK only writes a log line. The dialog itself
        // closes on the button click.
        if (PreferenceStore.isForPlaystore(activity)) {
            activity.openMarketPage();
        } else {
            Log.i("------", "-----");
        }
    }
}
