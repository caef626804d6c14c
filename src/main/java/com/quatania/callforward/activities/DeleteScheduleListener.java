/*
 * Removes one weekday from a saved schedule on the home screen. The day is dropped from the
 * schedule, the schedule is written back at its index in the list, and the whole list is saved.
 * Then the two alarms for that weekday are cancelled, the home views are refreshed and an
 * interstitial ad is shown.
 */
package com.quatania.callforward.activities;

import android.view.View;

import com.quatania.callforward.models.Schedule;
import com.quatania.callforward.support.AlarmScheduler;
import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.support.PreferenceStore;

import java.util.List;

class DeleteScheduleListener implements View.OnClickListener {

    final HomeActivity activity;
    final Schedule schedule;
    final String day;
    final List schedules;
    final int index;

    DeleteScheduleListener(HomeActivity activity, Schedule schedule, String day, List schedules, int index) {
        this.activity = activity;
        this.schedule = schedule;
        this.day = day;
        this.schedules = schedules;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEventWithParams(activity, "Bouton", "click", "Suppression horraire");
        schedule.getDays().remove(day);
        // Replacing the entry at the captured index makes the saved list carry the edited
        // schedule; the index must still point at this schedule.
        schedules.set(index, schedule);
        PreferenceStore.setSchedules(activity, schedules);
        // Each day has two alarms, one at the start time and one at the end time, so both are
        // cancelled for the same weekday.
        AlarmScheduler.cancelAlarm(activity, AlarmScheduler.getDayOfWeek(day), schedule.getStartHour(), schedule.getStartMinute());
        AlarmScheduler.cancelAlarm(activity, AlarmScheduler.getDayOfWeek(day), schedule.getEndHour(), schedule.getEndMinute());
        activity.refreshSchedules();
        activity.refreshStatusViews();
        activity.showInterstitialAd();
    }

}
