package com.quatania.callforward.activities;

import android.view.View;

/**
 * View.OnClickListener for a day-of-week toggle button in {@link AddScheduleActivity}.
 * On click, toggles the day in the schedule and refreshes the button highlight.
 */
class DayToggleListener implements View.OnClickListener {
    final AddScheduleActivity activity;
    final String day;

    DayToggleListener(AddScheduleActivity activity, String day) {
        this.activity = activity;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        // The day is toggled first so that highlightDay draws the updated selection state.
        activity.toggleDay(day);
        activity.highlightDay(day);
    }
}
