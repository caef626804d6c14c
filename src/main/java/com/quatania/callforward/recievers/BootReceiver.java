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
        List<Schedule> r = PreferenceStore.getSchedules(context);
        PreferenceStore.setSchedules(context, r);
        for (Schedule s : r) {


            for (String day : s.getDays()) {

                AlarmScheduler.scheduleAlarm(context, AlarmScheduler.getDayOfWeek(day), s.getEndHour(), s.getEndMinute(), 2);
                AlarmScheduler.scheduleAlarm(context, AlarmScheduler.getDayOfWeek(day), s.getStartHour(), s.getStartMinute(), 1);


            }
        }
    }
}
