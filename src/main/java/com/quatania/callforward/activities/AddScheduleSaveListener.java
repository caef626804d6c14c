/*
 * Handles the Save tap on the add-schedule screen. It runs three checks in order: at least one day
 * is chosen, both times are picked, and the start comes before the end. The first check that fails
 * shows an info dialog and logs an analytics event. Only when all three pass does it store the
 * schedule, set alarms for each chosen day and close the screen.
 */
package com.quatania.callforward.activities;

import android.view.View;

import com.quatania.callforward.support.AlarmScheduler;
import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import java.util.List;

/**
 * View.OnClickListener for the "Save" button in {@link AddScheduleActivity}.
 * Validates the schedule time range and days before persisting and setting alarms.
 */
class AddScheduleSaveListener implements View.OnClickListener {
    final AddScheduleActivity activity;

    AddScheduleSaveListener(AddScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Days are checked before times, so a schedule missing both reports only the missing day.
        // After any failed check the screen stays open for correction.
        if (activity.schedule.getDays().size() == 0) {
            activity.showInfoDialog(activity.getString(R.string.select_day));
            AnalyticsLogger.logEventWithParams(activity, "Information", "popup", "Jour non selectionné");
        } else if (!activity.startTimeSet || !activity.endTimeSet) {
            activity.showInfoDialog(activity.getString(R.string.emty_hour_error));
            AnalyticsLogger.logEventWithParams(activity, "Information", "popup", "Heure non selectionnée");
        } else if (!activity.isStartBefore(
                activity.schedule.getStartHour() + ":" + activity.schedule.getStartMinute(),
                activity.schedule.getEndHour() + ":" + activity.schedule.getEndMinute())) {
            // Reached when isStartBefore rejects the pair built above. The strings are not
            // zero-padded, so 9:05 to 10:30 is passed as "9:5" and "10:30".
            activity.showInfoDialog(activity.getString(R.string.start_before_end_hour_error));
            AnalyticsLogger.logEventWithParams(activity, "Information", "popup", "Heure fin avant début");
        } else {
            activity.showInterstitialAd();
            // The stored list is read, appended to and written back whole, so the new schedule
            // goes at the end, and saving an identical schedule twice stores it twice.
            List schedules = PreferenceStore.getSchedules(activity);
            schedules.add(activity.schedule);
            PreferenceStore.setSchedules(activity, schedules);
            // Alarm type 2 marks the end of the slot, type 1 its start
            for (String day : activity.schedule.getDays()) {
                // Each selected day gets two alarms, the end first and then the start, on the
                // weekday that AlarmScheduler.getDayOfWeek maps the day string to.
                AlarmScheduler.scheduleAlarm(activity, AlarmScheduler.getDayOfWeek(day),
                        activity.schedule.getEndHour(), activity.schedule.getEndMinute(),
                        2);
                AlarmScheduler.scheduleAlarm(activity, AlarmScheduler.getDayOfWeek(day),
                        activity.schedule.getStartHour(), activity.schedule.getStartMinute(),
                        1);
            }
            AnalyticsLogger.logEventWithParams(activity, "Bouton", "click", "Ajout nouveau horraire");
            // Finishing here means the screen closes only after a successful save.
            activity.finish();
        }
    }
}
