/*
 * Shows a time picker for the start of a schedule slot, preset to the current hour and minute and
 * titled with the start-hour string. StartTimeSetListener receives the confirmed time and stores
 * it in the activity's schedule.
 */
package com.quatania.callforward.activities;

import android.app.TimePickerDialog;
import android.view.View;

import com.mobinprotect.callforward.R;

import java.util.Calendar;

/**
 * View.OnClickListener for the start-time field in {@link AddScheduleActivity}.
 * Opens a TimePickerDialog set to the current time.
 */
class StartTimeClickListener implements View.OnClickListener {
    final AddScheduleActivity activity;

    StartTimeClickListener(AddScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Passing false requests a 12-hour picker, but onTimeSet still gets the hour as 0 to 23.
        TimePickerDialog dialog = new TimePickerDialog(
                activity,
                android.R.style.Theme_DeviceDefault_Light_Dialog,
                new StartTimeSetListener(this),
                hour,
                minute,
                false);
        dialog.setTitle(activity.getString(R.string.start_hour));
        dialog.show();
    }
}
