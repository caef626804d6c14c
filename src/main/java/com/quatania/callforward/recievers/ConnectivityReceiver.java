/*
 * Decides between CallRedirectHelper.startRedirectCall and startUnforwardCall from connectivity
 * and wifi-state broadcasts, based on whether the current wifi name is among
 * PreferenceStore.getWifiNetworks. On a wifi network that matches a stored name, it redirects or
 * unforwards according to isConnected and then returns. On other connectivity changes, a stored
 * name that wifi still reports returns early. Otherwise control reaches the final
 * startUnforwardCall, which also runs when wifi turns disabled. Other actions and other wifi
 * states return without effect.
 */
package com.quatania.callforward.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.quatania.callforward.models.ScanResultWrapper;
import com.quatania.callforward.support.CallRedirectHelper;
import com.quatania.callforward.support.PreferenceStore;

import java.util.List;

public class ConnectivityReceiver
    extends BroadcastReceiver
{

    String tag = ConnectivityReceiver.class.getSimpleName();
    private Context context;
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        String ssid = connectionInfo.getSSID();
        // getSSID wraps a UTF-8 name in double quotes, so a reported "Home" with its quotes
        // becomes Home before comparison; each quote is removed separately.
        if (ssid.charAt(0) == '\"') ssid = ssid.substring(1, ssid.length());
        if (ssid.charAt(ssid.length()-1) == '\"') ssid = ssid.substring(0, ssid.length()-1);
        boolean active=false;
        List<ScanResultWrapper> wifiNetworks = PreferenceStore.getWifiNetworks(context);
        // Every stored entry is checked, not just the first match, so duplicate entries with the
        // same name trigger the CallRedirectHelper call once per duplicate.
        for(int i =0;i<wifiNetworks.size();i++){
            ScanResultWrapper w = wifiNetworks.get(i);
            // Null wrappers, null names and empty names are skipped, so an empty stored entry
            // never matches.
            if(w!=null && w.getSsid()!=null && !w.getSsid().equals("") && w.getSsid().equals(ssid)) {
                if (networkInfo.isConnected()) {
                    CallRedirectHelper.startRedirectCall(context);
                } else {
                    CallRedirectHelper.startUnforwardCall(context);
                }
                active=true;
            }
        }
            // Returning here skips the final startUnforwardCall; a wifi connection with no stored
            // match falls through and unforwards.
            if(active) return;

    } else       { //disconnect

        // Reached when there is no active network or it is not wifi.
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

         // When wifi is off, this branch returns; disabling wifi is handled by the
         // WIFI_STATE_CHANGED branch instead.
         if(!wifiManager.isWifiEnabled())
            return;

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        // An empty name returns here, before the quote stripping reads the first character.
        if(ssid.length() <= 0)
            return;
        if (ssid.charAt(0) == '\"') ssid = ssid.substring(1, ssid.length());
        if (ssid.charAt(ssid.length()-1) == '\"') ssid = ssid.substring(0, ssid.length()-1);
        //handle disconnect
        boolean active=false;
        List<ScanResultWrapper> wifiNetworks = PreferenceStore.getWifiNetworks(context);
        for(int i =0;i<wifiNetworks.size();i++){
            ScanResultWrapper w = wifiNetworks.get(i);
            if(w!=null && w.getSsid()!=null && !w.getSsid().equals("") && w.getSsid().equals(ssid)) {
                active=true;
            }
        }
        // If wifi still reports a stored name, nothing happens; any other name reaches
        // startUnforwardCall below.
        if(active)
            return;
        }
    }else  if(intent.getAction().equalsIgnoreCase(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
        // A missing extra defaults to WIFI_STATE_UNKNOWN, which takes the return branch.
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        if(wifiState == WifiManager.WIFI_STATE_DISABLED)
        {
            //wifi has been disabled
        } else {
            return;
        }

    } else {
        return;
    }
        // Reached on three paths: a wifi connection to an unstored network, a non-wifi change
        // whose reported name is not stored, and wifi becoming disabled.
        CallRedirectHelper.startUnforwardCall(context);

    }
}
