/*
 * Acts on broadcasts whose int extra "request.type" picks the action. Type 1 calls
 * startRedirectCall and records the alarm state as on, type 2 calls startUnforwardCall and records
 * it as off, and any other value does nothing.
 */
package com.quatania.callforward.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatania.callforward.support.CallRedirectHelper;
import com.quatania.callforward.support.PreferenceStore;

public class AlarmManagerBroadCastReciever extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        int type = intent.getExtras().getInt("request.type");

        // BootReceiver passes 1 when it schedules a schedule's start time and 2 for its end time.
        if (type == 1) {
            CallRedirectHelper.startRedirectCall(context);
            PreferenceStore.setAlarmManagerOn(context,true);

        } else if (type == 2) {
            CallRedirectHelper.startUnforwardCall(context);
            PreferenceStore.setAlarmManagerOn(context,false);

        }
    }
}
