package com.quatania.callforward.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.mobinprotect.callforward.R;

/**
 * {@link TimePickerDialog.OnTimeSetListener} invoked when the user confirms a start time.
 * Updates the schedule start time and refreshes the day list.
 */
class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final StartTimeClickListener owner;

    StartTimeSetListener(StartTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
        // The label pads hours and minutes to two digits, so 7 and 0 display as "07:00". The
        // schedule stores plain ints.
        owner.activity.startTimeView.setText(owner.activity.getString(R.string.start_hour)
                + String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
        owner.activity.schedule.setStartHour(selectedHour);
        owner.activity.schedule.setStartMinute(selectedMinute);
        owner.activity.refreshDayList();
        // The flag is set last. Saving and the select-all switch both require it together with
        // endTimeSet.
        owner.activity.startTimeSet = true;
    }
}
