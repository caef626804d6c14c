package com.quatania.callforward.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quatania.callforward.recievers.ConnectivityReceiver;
import com.quatania.callforward.support.PreferenceStore;

/**
 * Watches, while it runs, what forwarding depends on: the battery level, the Wi-Fi connection and
 * the phone's call-forwarding state.
 */
public class AllTaskService extends Service {

    private BatteryLevelReceiver batteryLevelReceiver;
    private ConnectivityReceiver connectivityReceiver;
    private ForwardingStateListener forwardingStateListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // The battery level is a sticky broadcast that only a running component can receive.
        batteryLevelReceiver = new BatteryLevelReceiver();
        registerReceiver(batteryLevelReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Records that the battery receiver is registered; onDestroy clears the flag only after
        // unregistering it.
        PreferenceStore.setBatteryRegistration(this, true);

        // A manifest receiver no longer gets these broadcasts on current Android.
        IntentFilter wifiFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, wifiFilter);

        // The forwarding indicator records the phone's state; service-state changes let a dial put
        // off for want of a carrier run.
        forwardingStateListener = new ForwardingStateListener(this);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(forwardingStateListener,
                PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR | PhoneStateListener.LISTEN_SERVICE_STATE);
    }

    @Override
    public void onDestroy() {
        // Everything registered in onCreate is released here; the telephony listener is stopped
        // with LISTEN_NONE.
        unregisterReceiver(batteryLevelReceiver);
        unregisterReceiver(connectivityReceiver);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(forwardingStateListener, PhoneStateListener.LISTEN_NONE);
        PreferenceStore.setBatteryRegistration(this, false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
