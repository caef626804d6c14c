/*
 * Drives the home screen under Robolectric. It checks that the screen renders stored preferences
 * (forwarding status, number, battery threshold, schedule days, Wi-Fi networks) and that its
 * delete buttons, links, switches, slider and popup menu update preferences, start screens or dial
 * codes. It also checks that the trial and premium dialogs control what appears at launch. Each
 * test runs setUpPhone first, and most then seed PreferenceStore before start so the first layout
 * reads those values. Started intents and dialed codes are read back through base-class helpers
 * such as nextStarted and dialed, in the order they happened.
 */
package com.quatania.callforward.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quatania.callforward.AppTestCase;
import com.quatania.callforward.models.ScanResultWrapper;
import com.quatania.callforward.models.Schedule;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class HomeActivityTest extends AppTestCase {

    @Before
    public void phone() {
        // Runs before each test so every activity starts from the phone state that setUpPhone
        // prepares; tests overwrite single preferences afterwards where they need other values.
        setUpPhone();
    }

    /**
     * The id must name a TextView, or the cast throws.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Stores one schedule with two days and one Wi-Fi network; the home screen builds one row per
     * schedule day, so this gives two schedule rows and one Wi-Fi row.
     */
    private static void storeScheduleAndWifi(Context context) {
        Schedule schedule = new Schedule();
        // Days are stored as Mardi then Lundi, yet the first row is expected to be Lundi, so the
        // screen orders the days itself rather than keeping stored order.
        schedule.setDays(new ArrayList<>(Arrays.asList("Mardi", "Lundi")));
        // Ends before it starts, so it is never active, whenever the test runs.
        schedule.setStartHour(18);
        schedule.setStartMinute(5);
        // No end minute is set, so the row shows the end time as 09:00.
        schedule.setEndHour(9);
        PreferenceStore.setSchedules(context, Collections.singletonList(schedule));
        ScanResultWrapper wifi = new ScanResultWrapper();
        wifi.setSsid("Maison");
        PreferenceStore.setWifiNetworks(context, Collections.singletonList(wifi));
    }

    @Test
    public void showsStatusNumberBatteryScheduleAndWifiRows() {
        // A threshold of 30 is expected to appear as "30 %" and to place the slider at 30.
        PreferenceStore.setBatteryLevel(app, 30);
        PreferenceStore.setSmsActivated(app, true);
        // SMS activated together with the redirect flag makes the status read as activated.
        PreferenceStore.setHasRedirected(app, true);
        storeScheduleAndWifi(app);
        HomeActivity home = start(HomeActivity.class);

        assertEquals(app.getString(R.string.tranfert_activated), text(home, R.id.status));
        // The SMS label is green because SMS mode is on, while the Wi-Fi label stays gray.
        assertEquals(app.getColor(android.R.color.holo_green_light), ((TextView) home.findViewById(R.id.smstxt)).getCurrentTextColor());
        assertEquals(app.getColor(android.R.color.darker_gray), ((TextView) home.findViewById(R.id.wifitxt)).getCurrentTextColor());
        assertEquals(NUMBER, text(home, R.id.selectedNumber));
        assertEquals("30 %", text(home, R.id.batterylevel));
        assertEquals(30, ((SeekBar) home.findViewById(R.id.batteryLevelSeekBar)).getProgress());
        ViewGroup schedules = home.findViewById(R.id.schedulell);
        assertEquals(2, schedules.getChildCount());
        assertEquals("Lundi", ((TextView) schedules.getChildAt(0).findViewById(R.id.schedulename)).getText().toString());
        // Start 18:05 and end 09:00 are zero-padded and joined by a dash with three spaces on each
        // side.
        assertEquals("18:05   -   09:00", ((TextView) schedules.getChildAt(0).findViewById(R.id.scheduleTime)).getText().toString());
        ViewGroup wifis = home.findViewById(R.id.wifill);
        assertEquals("Maison", ((TextView) wifis.getChildAt(0).findViewById(R.id.wifiname)).getText().toString());

        // A stored change redraws the status at once.
        PreferenceStore.setSmsActivated(app, false);
        assertEquals(app.getString(R.string.transfert_desactivated), text(home, R.id.status));
    }

    @Test
    public void deleteButtonsRemoveAScheduleDayAndAWifi() {
        storeScheduleAndWifi(app);
        HomeActivity home = start(HomeActivity.class);
        ViewGroup schedules = home.findViewById(R.id.schedulell);
        // Removing the Lundi row drops only that day from the stored schedule, leaving Mardi, and
        // the row disappears at once.
        schedules.getChildAt(0).findViewById(R.id.removeschedule).performClick();
        assertEquals(Collections.singletonList("Mardi"), PreferenceStore.getSchedules(app).get(0).getDays());
        assertEquals(1, schedules.getChildCount());

        ViewGroup wifis = home.findViewById(R.id.wifill);
        // Removing the only network empties both the stored list and its container.
        wifis.getChildAt(0).findViewById(R.id.removewifi).performClick();
        assertTrue(PreferenceStore.getWifiNetworks(app).isEmpty());
        assertEquals(0, wifis.getChildCount());
    }

    @Test
    public void linksOpenTheirScreensOnlyWithANumber() {
        HomeActivity home = start(HomeActivity.class);
        // The two arrays are paired by index: clicking links[i] must start screens[i].
        int[] links = {R.id.editsms, R.id.editwifi, R.id.editschedule, R.id.editnumber};
        Class<?>[] screens = {SmsCommandeActivity.class, SelectWifiActivity.class, AddScheduleActivity.class, UpdateNumberActivity.class};
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        // With an empty selected number the Wi-Fi link is blocked by an error dialog, but the
        // edit-number link still opens its screen so the number can be entered.
        PreferenceStore.setSelectedNumber(app, "");
        home.findViewById(R.id.editwifi).performClick();
        assertEquals(app.getString(R.string.empty_transfert_number_error), dialogMessage());
        home.findViewById(R.id.editnumber).performClick();
        assertEquals(UpdateNumberActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void batterySwitchAndSliderDialRedirectThenCancel() {
        // Device battery 15 is under threshold 20, so turning the battery switch on stores the
        // toggle and dials the redirect code once.
        PreferenceStore.setDeviceBatteryLevel(app, 15);
        PreferenceStore.setBatteryLevel(app, 20);
        HomeActivity home = start(HomeActivity.class);
        ((SwitchCompat) home.findViewById(R.id.batterytoggle)).setChecked(true);
        assertTrue(PreferenceStore.isBatteryToggleOn(app));
        assertEquals(Collections.singletonList(REDIRECT), dialed());

        // The phone reports forwarding on, then the threshold is moved under the battery level.
        PreferenceStore.setHasRedirected(app, true);
        SeekBar slider = home.findViewById(R.id.batteryLevelSeekBar);
        // setProgress alone saves nothing; the threshold is stored only when onStopTrackingTouch
        // runs, as after a real drag. At 10, the device level of 15 is above the threshold, so
        // with forwarding reported on, the cancel code is dialed.
        slider.setProgress(10);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals(10, PreferenceStore.getBatteryLevel(app));
        assertEquals(Collections.singletonList(CANCEL), dialed());
    }

    @Test
    public void forwardingOffSwitchCancelsOrIsRefusedWithoutForwarding() {
        HomeActivity home = start(HomeActivity.class);
        SwitchCompat off = home.findViewById(R.id.toggleoff);
        off.setChecked(true);
        // Without SMS activation and a reported redirect, checking the off switch shows an error,
        // unchecks itself, stores nothing and dials nothing.
        assertEquals(app.getString(R.string.transfert_not_activated), dialogMessage());
        assertFalse(off.isChecked());
        assertFalse(PreferenceStore.isToggleOn(app));
        assertTrue(dialed().isEmpty());

        // Once SMS is active and the phone reports a redirect, the same switch stays checked, is
        // stored, and dials the cancel code.
        PreferenceStore.setSmsActivated(app, true);
        PreferenceStore.setHasRedirected(app, true);
        off.setChecked(true);
        assertTrue(PreferenceStore.isToggleOn(app));
        assertEquals(Collections.singletonList(CANCEL), dialed());
    }

    @Test
    public void menuOpensPermissionsSettingsStoreAndMail() {
        HomeActivity home = start(HomeActivity.class);
        // Any view can anchor the popup; the test takes the latest menu from the shadow and calls
        // its listener directly instead of tapping.
        home.showPopup(home.findViewById(R.id.status));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Five items: the four exercised here plus Premium, which PremiumPurchaseTest covers.
        assertEquals(5, popup.getMenu().size());
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        listener.onMenuItemClick(popup.getMenu().findItem(R.id.item_permissions));
        Intent intent = nextStarted();
        assertEquals(PermissionsActivity.class.getName(), intent.getComponent().getClassName());
        // The from.home extra set to true is what makes the permissions screen's accept button
        // only close it.
        assertTrue(intent.getBooleanExtra("from.home", false));
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.item_parametrage));
        assertEquals(OperatorSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.item_rate));
        // Rating opens the store's market URI for this package.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.item_contact_us));
        // Contact us wraps the mail intent in a chooser; by the end of the four items the home
        // screen is finishing.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        assertTrue(home.isFinishing());
    }

    @Test
    public void firstLaunchShowsTheTrialMessageBeforeTheViews() {
        // With the trial message unseen, the dialog appears and the seen flag is stored at once.
        // The status view stays empty until the positive button is pressed and the main looper has
        // run.
        PreferenceStore.setUserSeenTrialMessage(app, false);
        HomeActivity home = start(HomeActivity.class);
        assertEquals(app.getString(R.string.trial_message), dialogMessage());
        assertEquals("", text(home, R.id.status));
        assertTrue(PreferenceStore.hasUserSeenTrialMessage(app));

        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.transfert_desactivated), text(home, R.id.status));
    }

    @Test
    public void trialOverWithoutPremiumAsksToBuyAndCannotBeCancelled() {
        // A trial date far in the past, with premium unset, counts as an expired trial, so a
        // non-cancellable buy dialog appears.
        PreferenceStore.setClientTrialDate(app, "2000-01-01");
        start(HomeActivity.class);
        AlertDialog dialog = lastDialog();
        assertEquals(app.getString(R.string.premium_dialog_msg), dialogMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());

        // A second launch checks the negative button, which finishes home instead of opening the
        // store.
        HomeActivity home = start(HomeActivity.class);
        lastDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(home.isFinishing());

        // Once premium is stored, starting home adds no dialog, checked by counting all shown
        // dialogs before and after.
        PreferenceStore.setClientPremium(app, true);
        int shown = ShadowDialog.getShownDialogs().size();
        start(HomeActivity.class);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
