package com.quatania.callforward.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.quatania.callforward.support.CallRedirectHelper;
import com.quatania.callforward.support.PreferenceStore;

/**
 * Stores the device's battery level in percent, then dials as the battery slider does: redirect
 * while the condition is met, cancel otherwise.
 */
class BatteryLevelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing level counts as 0 and a missing scale as 100.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Percent of scale, rounded down: a level of 45 on a scale of 50 gives 90.
        PreferenceStore.setDeviceBatteryLevel(context, level * 100 / scale);
        if (CallRedirectHelper.isBatteryConditionMet(context)) {
            CallRedirectHelper.startRedirectCall(context);
        } else {
            CallRedirectHelper.startUnforwardCall(context);
        }
    }
}
