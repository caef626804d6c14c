/*
 * Tests the Wi-Fi selection screen, fed by scan results set on the shadowed WifiManager. A
 * progress dialog fragment shows until a scan-results broadcast arrives. The list then shows one
 * row per network with a non-empty SSID, strongest signal first, with stored networks ticked.
 * Ticking or unticking a row updates the stored networks and dials forwarding codes.
 */
package com.quatania.callforward.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatania.callforward.AppTestCase;
import com.quatania.callforward.dialogs.ProgressDialogFragment;
import com.quatania.callforward.models.ScanResultWrapper;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SelectWifiActivityTest extends AppTestCase {

    /**
     * The same manager whose shadow is configured here is the one the activity reads from.
     */
    private final WifiManager wifiManager = app.getSystemService(WifiManager.class);

    private static ScanResult network(String ssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.level = level;
        return result;
    }

    private SelectWifiActivity open(List<ScanResult> found) {
        shadowOf(wifiManager).setScanResults(found);
        return start(SelectWifiActivity.class);
    }

    private static Object progress(SelectWifiActivity activity) {
        return activity.getFragmentManager().findFragmentByTag(ProgressDialogFragment.class.getName());
    }

    /** The rows once the scan results have arrived, with the progress dialog gone. */
    private ViewGroup scanned(SelectWifiActivity activity) {
        // The broadcast plays the role of the system finishing a scan; idle runs the receiver on
        // the main looper, after which the progress fragment must be gone.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle();
        assertNull(progress(activity));
        return activity.findViewById(R.id.wifi_recycler_view);
    }

    private static String ssid(ViewGroup list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.wifiname)).getText().toString();
    }

    private static CheckBox check(ViewGroup list, int position) {
        return list.getChildAt(position).findViewById(R.id.selectwifi);
    }

    @Test
    public void listsNetworksStrongestFirstAndTogglingStoresAndDials() {
        setUpPhone();
        ScanResultWrapper stored = new ScanResultWrapper();
        stored.setSsid("Bureau");
        stored.setSelected(true);
        PreferenceStore.setWifiNetworks(app, Collections.singletonList(stored));
        // Maison is the connected network yet is not ticked below, so being connected does not
        // select a network.
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setSSID("Maison");
        shadowOf(wifiManager).setConnectionInfo(connected);

        // Levels -70, -40 and -20: Bureau at -40 is stronger than Maison at -70 and comes first.
        // The empty-SSID network at -20 is dropped despite being strongest, leaving two rows, and
        // Bureau is ticked because it is stored as selected.
        ViewGroup list = scanned(open(Arrays.asList(network("Maison", -70), network("Bureau", -40), network("", -20))));
        assertEquals(2, list.getChildCount());
        assertEquals("Bureau", ssid(list, 0));
        assertTrue(check(list, 0).isChecked());
        assertEquals("Maison", ssid(list, 1));
        assertFalse(check(list, 1).isChecked());

        // Ticking Maison stores it and, with forwarding not yet reported, dials the redirect code.
        check(list, 1).performClick();
        assertEquals(2, PreferenceStore.getWifiNetworks(app).size());
        assertEquals(Collections.singletonList(REDIRECT), dialed());

        // Once the phone reports forwarding, unticking removes Maison and dials the cancel code.
        PreferenceStore.setHasRedirected(app, true);
        check(list, 1).performClick();
        assertEquals(1, PreferenceStore.getWifiNetworks(app).size());
        assertEquals(Collections.singletonList(CANCEL), dialed());
    }

    @Test
    public void emptyScanShowsThePlaceholderRow() {
        setUpPhone();
        SelectWifiActivity activity = open(Collections.emptyList());
        // The progress fragment is present before the broadcast; an empty scan then leaves one
        // placeholder row carrying the no-Wi-Fi text.
        assertNotNull(progress(activity));
        ViewGroup list = scanned(activity);
        assertEquals(1, list.getChildCount());
        assertEquals(app.getString(R.string.no_wifi_found), ssid(list, 0));
    }
}
