package com.quatania.callforward.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.mobinprotect.callforward.R;

/**
 * {@link TimePickerDialog.OnTimeSetListener} invoked when the user confirms an end time.
 * Updates the schedule end time and refreshes the day list.
 */
class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final EndTimeClickListener owner;

    EndTimeSetListener(EndTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
        // The label pads hours and minutes to two digits, so 9 and 5 display as "09:05". The
        // schedule stores plain ints.
        owner.activity.endTimeView.setText(owner.activity.getString(R.string.end_hour)
                + String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));
        owner.activity.schedule.setEndHour(selectedHour);
        owner.activity.schedule.setEndMinute(selectedMinute);
        owner.activity.refreshDayList();
        // The flag is set last. Saving and the select-all switch both require it together with
        // startTimeSet.
        owner.activity.endTimeSet = true;
    }
}
