package com.quatania.callforward.activities;

import android.widget.CompoundButton;

import com.mobinprotect.callforward.R;

/**
 * CompoundButton.OnCheckedChangeListener for the switch in
 * {@link AddScheduleActivity}. If start/end times are not yet set, shows a dialog
 * and reverts the switch to unchecked.
 */
class ScheduleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AddScheduleActivity activity;

    ScheduleSwitchListener(AddScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing here.
        if (isChecked) {
            if (activity.startTimeSet && activity.endTimeSet) {
                // Turning the switch on clears the individually selected days.
                activity.clearDays();
            } else {
                activity.showInfoDialog(activity.getString(R.string.heure_before_date));
                // Unchecking re-enters this listener with isChecked false, which does nothing, so
                // there is no loop.
                activity.selectAllSwitch.setChecked(false);
            }
        }
    }
}
