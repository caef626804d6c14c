/*
 * Drives AddScheduleActivity through its controls and checks the dialog messages it shows, what
 * PreferenceStore holds after saving, the alarms AlarmManager received and whether the screen
 * finished.
 */
package com.quatania.callforward.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.quatania.callforward.AppTestCase;
import com.quatania.callforward.models.Schedule;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class AddScheduleActivityTest extends AppTestCase {

    private AddScheduleActivity activity;

    @Before
    public void open() {
        setUpPhone();
        activity = start(AddScheduleActivity.class);
    }

    /**
     * Opens the time picker behind a field, sets the time and confirms it, so the activity
     * receives the time just as after a user's choice.
     */
    private void pickTime(int field, int hour, int minute) {
        activity.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void refusesNoDayNoTimeAndStartAfterEnd() {
        activity.findViewById(R.id.save).performClick();
        // With no day chosen, saving shows select_day. Picking a day before either time is set
        // shows heure_debut_avant_fin instead.
        assertEquals(app.getString(R.string.select_day), dialogMessage());
        activity.findViewById(R.id.monday).performClick();
        assertEquals(app.getString(R.string.heure_debut_avant_fin), dialogMessage());

        // A start of 18:00 with an end of 9:00 is refused on save: nothing is stored and the
        // screen stays open.
        pickTime(R.id.starttime, 18, 0);
        pickTime(R.id.endtime, 9, 0);
        activity.findViewById(R.id.monday).performClick();
        activity.findViewById(R.id.save).performClick();
        assertEquals(app.getString(R.string.start_before_end_hour_error), dialogMessage());
        assertTrue(PreferenceStore.getSchedules(app).isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savesTheScheduleWithTwoWeeklyAlarmsADay() {
        pickTime(R.id.starttime, 9, 30);
        pickTime(R.id.endtime, 18, 0);
        // The start field shows the start_hour label followed by the zero-padded time, so 9:30
        // becomes "09:30".
        assertEquals(app.getString(R.string.start_hour) + "09:30", ((android.widget.TextView) activity.findViewById(R.id.starttime)).getText().toString());
        // Wednesday is clicked before Monday, yet the saved list comes out in week order.
        activity.findViewById(R.id.wednesday).performClick();
        activity.findViewById(R.id.monday).performClick();
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.schedulell)).getChildCount());
        activity.findViewById(R.id.save).performClick();

        Schedule saved = PreferenceStore.getSchedules(app).get(0);
        assertEquals(Arrays.asList("Lundi", "Mercredi"), saved.getDays());
        assertEquals(9, saved.getStartHour());
        assertEquals(30, saved.getStartMinute());
        // Two days times two alarms each gives four scheduled alarms.
        assertEquals(4, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectAllPicksEveryDayOnceTimesAreSet() {
        // Select-all before the times are set is refused with heure_before_date, and the switch is
        // turned back off.
        activity.selectAllSwitch.setChecked(true);
        assertEquals(app.getString(R.string.heure_before_date), dialogMessage());
        assertFalse(activity.selectAllSwitch.isChecked());

        pickTime(R.id.starttime, 9, 0);
        pickTime(R.id.endtime, 18, 0);
        // With both times set, select-all stores all seven days.
        activity.selectAllSwitch.setChecked(true);
        assertEquals(7, activity.schedule.getDays().size());
    }
}
