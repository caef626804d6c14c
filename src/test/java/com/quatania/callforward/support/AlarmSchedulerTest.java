/*
 * Checks AlarmScheduler's helpers: renewal becomes due seven days after the stored trial date,
 * French and English day names map to Calendar constants, "9:5" is refused as a time, and weekly
 * alarms are keyed by day and time so one slot is never doubled and can be cancelled alone.
 */
package com.quatania.callforward.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import com.quatania.callforward.AppTestCase;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmSchedulerTest extends AppTestCase {

    private static String daysAgo(int days) {
        // Local date that many days back as yyyy-MM-dd; 24L makes the product long so it cannot
        // overflow int.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 24L * 60 * 60 * 1000));
    }

    @Test
    public void renewalIsDueSevenDaysAfterTheFirstCheck() {
        // The first check stores a trial date, as the next line confirms, and so is not due.
        assertFalse(AlarmScheduler.isRenewalDue(app));
        assertNotNull(PreferenceStore.getClientTrialDate(app));
        PreferenceStore.setClientTrialDate(app, daysAgo(6));
        assertFalse(AlarmScheduler.isRenewalDue(app));
        PreferenceStore.setClientTrialDate(app, daysAgo(7));
        assertTrue(AlarmScheduler.isRenewalDue(app));
        // A date that cannot be parsed counts as due.
        PreferenceStore.setClientTrialDate(app, "?");
        assertTrue(AlarmScheduler.isRenewalDue(app));
    }

    @Test
    public void dayNamesMapToCalendarDaysAndLabels() {
        assertEquals(Calendar.MONDAY, AlarmScheduler.getDayOfWeek("lundi"));
        assertEquals(Calendar.SATURDAY, AlarmScheduler.getDayOfWeek("Samedi"));
        assertEquals(Calendar.SUNDAY, AlarmScheduler.getDayOfWeek("Sunday"));
        assertEquals("Mardi", AlarmScheduler.getLocalizedDay(app, "MARDI"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void timesMustBeHoursAndMinutes() {
        AlarmScheduler.parseTime("9:5");
    }

    @Test
    public void aSlotIsScheduledOnceAndCancelled() {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        AlarmScheduler.scheduleAlarm(app, Calendar.MONDAY, 9, 0, 1);
        AlarmScheduler.scheduleAlarm(app, Calendar.MONDAY, 9, 0, 1);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // A repeat of one week, so the slot comes back on the same weekday.
        assertEquals(7 * AlarmManager.INTERVAL_DAY, shadowOf(alarms).getScheduledAlarms().get(0).getIntervalMs());
        AlarmScheduler.cancelAlarm(app, Calendar.MONDAY, 9, 0);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // 12:05 and 01:25 on the same day are two slots.
        AlarmScheduler.scheduleAlarm(app, Calendar.SUNDAY, 12, 5, 1);
        AlarmScheduler.scheduleAlarm(app, Calendar.SUNDAY, 1, 25, 2);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        // Only the 01:25 alarm goes; the 12:05 one stays.
        AlarmScheduler.cancelAlarm(app, Calendar.SUNDAY, 1, 25);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }
}
