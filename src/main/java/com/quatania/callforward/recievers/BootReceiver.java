/*
 * On each broadcast, enqueues MyJobIntentService with an empty intent, then reloads the stored
 * schedules, writes them back, and registers two alarms for every day of each schedule.
 */
package com.quatania.callforward.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatania.callforward.models.Schedule;
import com.quatania.callforward.services.MyJobIntentService;
import com.quatania.callforward.support.AlarmScheduler;
import com.quatania.callforward.support.PreferenceStore;

import java.util.List;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        MyJobIntentService.enqueueWork(context, new Intent());
        List<Schedule> schedules = PreferenceStore.getSchedules(context);
        // Writes the list just read back to preferences; this method does not change it in
        // between.
        PreferenceStore.setSchedules(context, schedules);
        for (Schedule schedule : schedules) {


            for (String day : schedule.getDays()) {

                // For each day the end alarm (type 2) is set before the start alarm (type 1), so a
                // schedule with two entries in days makes four scheduleAlarm calls.
                AlarmScheduler.scheduleAlarm(context, AlarmScheduler.getDayOfWeek(day), schedule.getEndHour(), schedule.getEndMinute(), 2);
                AlarmScheduler.scheduleAlarm(context, AlarmScheduler.getDayOfWeek(day), schedule.getStartHour(), schedule.getStartMinute(), 1);


            }
        }
    }
}
