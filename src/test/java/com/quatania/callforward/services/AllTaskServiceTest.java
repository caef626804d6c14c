/*
 * Creates AllTaskService before each test, then plays the events it reacts to (battery and wifi
 * broadcasts, connectivity changes, telephony callbacks) and checks the codes dialed and the
 * preferences recorded. Each broadcast is followed by idle() before anything is checked. The last
 * test follows a boot through BootReceiver and MyJobIntentService back to AllTaskService.
 */
package com.quatania.callforward.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.quatania.callforward.AppTestCase;
import com.quatania.callforward.models.ScanResultWrapper;
import com.quatania.callforward.models.Schedule;
import com.quatania.callforward.recievers.BootReceiver;
import com.quatania.callforward.support.CallRedirectHelper;
import com.quatania.callforward.support.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Collections;

public class AllTaskServiceTest extends AppTestCase {

    private final WifiManager wifiManager = app.getSystemService(WifiManager.class);
    private final TelephonyManager telephonyManager = app.getSystemService(TelephonyManager.class);

    @Before
    public void watching() {
        setUpPhone();
        Robolectric.buildService(AllTaskService.class).create();
    }

    private void joinWifi(String ssid, NetworkInfo network) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifiManager).setConnectionInfo(info);
        // A null network info leaves no active network, as the second call below uses.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void batteryAtOrUnderTheThresholdRedirectsAndAboveItCancels() {
        PreferenceStore.setBatteryToggleOn(app, true);
        PreferenceStore.setBatteryLevel(app, 20);
        // 10 on a scale of 50 is 20 percent, stored as the device level and equal to the threshold
        // of 20, so it redirects; 60 of 100 later is above it and cancels.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 50));
        idle();
        assertEquals(20, PreferenceStore.getDeviceBatteryLevel(app));
        assertEquals(Collections.singletonList(REDIRECT), dialed());

        // Without hasRedirected, the cancel would dial nothing.
        PreferenceStore.setHasRedirected(app, true);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 60).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle();
        assertEquals(60, PreferenceStore.getDeviceBatteryLevel(app));
        assertEquals(Collections.singletonList(CANCEL), dialed());
    }

    @Test
    public void joiningAStoredWifiRedirectsAndLeavingItOrWifiOffCancels() {
        ScanResultWrapper stored = new ScanResultWrapper();
        stored.setSsid("Maison");
        PreferenceStore.setWifiNetworks(app, Collections.singletonList(stored));
        joinWifi("Maison", ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(Collections.singletonList(REDIRECT), dialed());

        PreferenceStore.setHasRedirected(app, true);
        // Another SSID with no active network counts as leaving the stored one.
        joinWifi("Voisin", null);
        assertEquals(Collections.singletonList(CANCEL), dialed());

        // With unforwarding cleared and hasRedirected still set, the wifi-off broadcast is checked
        // to dial a cancel by itself.
        PreferenceStore.setUnforwarding(app, false);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle();
        assertEquals(Collections.singletonList(CANCEL), dialed());
    }

    @Test
    public void forwardingIndicatorIsRecordedAndEndsThePendingDial() {
        PreferenceStore.setForwarding(app, true);
        // The listener the service registered with TelephonyManager, called here as the phone
        // would.
        PhoneStateListener listener = shadowOf(telephonyManager).getListener();
        listener.onCallForwardingIndicatorChanged(true);
        assertTrue(PreferenceStore.hasRedirected(app));
        // An indicator of true records the redirect and clears the forwarding flag set before;
        // false records it as gone.
        assertFalse(PreferenceStore.isForwarding(app));
        listener.onCallForwardingIndicatorChanged(false);
        assertFalse(PreferenceStore.hasRedirected(app));
    }

    @Test
    public void dialPutOffWithoutCarrierIsMadeOnceTheCarrierIsKnown() {
        // With no carrier name the redirect is put off: nothing is dialed and shouldRedirect stays
        // set.
        setCarrier("");
        PreferenceStore.setSmsActivated(app, true);
        CallRedirectHelper.startRedirectCall(app);
        assertTrue(dialed().isEmpty());
        assertTrue(PreferenceStore.shouldRedirect(app));

        setCarrier("Orange");
        // Once a carrier is known, a service-state change makes the service dial the put-off
        // redirect and clear shouldRedirect.
        shadowOf(telephonyManager).setServiceState(new ServiceState());
        assertEquals(Collections.singletonList(REDIRECT), dialed());
        assertFalse(PreferenceStore.shouldRedirect(app));
    }

    @Test
    public void bootSetsTheAlarmsAgainAndRestartsTheWatcher() {
        Schedule schedule = new Schedule();
        // Two days, each with a start and an end, give the four alarms checked below.
        schedule.setDays(new java.util.ArrayList<>(Arrays.asList("Lundi", "Jeudi")));
        schedule.setStartHour(9);
        schedule.setEndHour(18);
        PreferenceStore.setSchedules(app, Collections.singletonList(schedule));
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(4, shadowOf(app.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms().size());

        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(MyJobIntentService.class.getName(), work.getComponent().getClassName());
        // onHandleIntent is called directly so the queued work runs on the test thread before the
        // next check.
        Robolectric.buildService(MyJobIntentService.class, work).create().get().onHandleIntent(work);
        assertEquals(AllTaskService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
