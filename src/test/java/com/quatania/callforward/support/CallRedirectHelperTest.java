/*
 * Sets preferences after setUpPhone, calls CallRedirectHelper directly and compares the codes
 * dialed with REDIRECT and CANCEL: the battery and schedule triggers, when a dial is made or held
 * back, and how numbers are checked and matched against the filter list.
 */
package com.quatania.callforward.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatania.callforward.AppTestCase;
import com.quatania.callforward.models.RedirectNumber;
import com.quatania.callforward.models.Schedule;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class CallRedirectHelperTest extends AppTestCase {

    @Before
    public void phone() {
        setUpPhone();
    }

    @Test
    public void batteryConditionNeedsAKnownLevelAtOrUnderTheThresholdAndTheSwitch() {
        PreferenceStore.setBatteryLevel(app, 20);
        PreferenceStore.setBatteryToggleOn(app, true);
        // No device level has been recorded yet, so the condition fails with the switch on.
        assertFalse(CallRedirectHelper.isBatteryConditionMet(app));
        PreferenceStore.setDeviceBatteryLevel(app, 20);
        // The threshold is inclusive: 20 meets a limit of 20, 21 does not.
        assertTrue(CallRedirectHelper.isBatteryConditionMet(app));
        PreferenceStore.setDeviceBatteryLevel(app, 21);
        assertFalse(CallRedirectHelper.isBatteryConditionMet(app));
        PreferenceStore.setDeviceBatteryLevel(app, 15);
        PreferenceStore.setBatteryToggleOn(app, false);
        assertFalse(CallRedirectHelper.isBatteryConditionMet(app));
    }

    @Test
    public void scheduleIsActiveOnlyOnItsDaysAndHours() throws InterruptedException {
        // The slot below ends at 23:59.
        while (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 23 && Calendar.getInstance().get(Calendar.MINUTE) == 59) {
            // Waits out the day's last minute, when now would already be past the end and the
            // first check would fail.
            Thread.sleep(1000);
        }
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        Schedule schedule = new Schedule();
        // This assertion needs DAYS to start at Monday: Calendar's MONDAY is 2 and (2 + 5) % 7 is
        // 0, SUNDAY is 1 and gives 6; (today + 6) % 7 below is tomorrow.
        schedule.setDays(new ArrayList<>(Collections.singletonList(DayNames.DAYS.get((today + 5) % 7))));
        schedule.setEndHour(23);
        schedule.setEndMinute(59);
        PreferenceStore.setSchedules(app, Collections.singletonList(schedule));
        assertTrue(CallRedirectHelper.isScheduleActive(app));
        schedule.setDays(new ArrayList<>(Collections.singletonList(DayNames.DAYS.get((today + 6) % 7))));
        PreferenceStore.setSchedules(app, Collections.singletonList(schedule));
        assertFalse(CallRedirectHelper.isScheduleActive(app));
    }

    @Test
    public void redirectNeedsATriggerAndANumber() {
        assertFalse(CallRedirectHelper.isRedirectActive(app));
        PreferenceStore.setSmsActivated(app, true);
        assertTrue(CallRedirectHelper.isRedirectActive(app));
        // An empty selected number counts as none, so a trigger alone is not enough.
        PreferenceStore.setSelectedNumber(app, "");
        assertFalse(CallRedirectHelper.isRedirectActive(app));
    }

    @Test
    public void redirectIsDialedOnceAndNotWhenPausedOrAlreadyOn() {
        PreferenceStore.setSmsActivated(app, true);
        // With the toggle on nothing is dialed, though SMS forwarding is on.
        PreferenceStore.setToggleOn(app, true);
        CallRedirectHelper.startRedirectCall(app);
        assertTrue(dialed().isEmpty());
        PreferenceStore.setToggleOn(app, false);
        CallRedirectHelper.startRedirectCall(app);
        // Two calls give one REDIRECT; forwarding is cleared below so hasRedirected alone is what
        // holds the next call back.
        CallRedirectHelper.startRedirectCall(app);
        assertEquals(Collections.singletonList(REDIRECT), dialed());
        PreferenceStore.setForwarding(app, false);
        PreferenceStore.setHasRedirected(app, true);
        CallRedirectHelper.startRedirectCall(app);
        assertTrue(dialed().isEmpty());
    }

    @Test
    public void cancelNeedsARedirectAndOnlyTheUnforwardWaitsForTheTriggersToEnd() {
        PreferenceStore.setSmsActivated(app, true);
        CallRedirectHelper.startCancelCall(app);
        assertTrue(dialed().isEmpty());
        PreferenceStore.setHasRedirected(app, true);
        // The unforward waits while SMS forwarding is still on; the cancel does not, and a second
        // cancel dials nothing more.
        CallRedirectHelper.startUnforwardCall(app);
        assertTrue(dialed().isEmpty());
        CallRedirectHelper.startCancelCall(app);
        CallRedirectHelper.startCancelCall(app);
        assertEquals(Collections.singletonList(CANCEL), dialed());
    }

    @Test
    public void numbersAreCheckedAndFiltered() {
        // Spaces and a leading + are accepted; too few digits or letters are not.
        assertTrue(CallRedirectHelper.isAllowedNumber("06 01 02 03 04"));
        assertTrue(CallRedirectHelper.isAllowedNumber("+44 20 7946 0958"));
        assertFalse(CallRedirectHelper.isAllowedNumber("12"));
        assertFalse(CallRedirectHelper.isAllowedNumber("transfert"));

        assertTrue(CallRedirectHelper.isNumberAllowed(app, "0611223344"));
        RedirectNumber allowed = new RedirectNumber();
        allowed.setNumber("06 11 22 33 44");
        PreferenceStore.setFilteredNumbers(app, Collections.singletonList(allowed));
        // Filter entries match regardless of spacing; with a list set, any number not in it is
        // refused.
        assertTrue(CallRedirectHelper.isNumberAllowed(app, "0611223344"));
        assertFalse(CallRedirectHelper.isNumberAllowed(app, "0611223345"));
    }
}
