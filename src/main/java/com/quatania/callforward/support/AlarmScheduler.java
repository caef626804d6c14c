/*
 * Provides the scheduling and date helpers behind weekly call-forward alarms. French day names are
 * turned into either localized labels or Calendar day constants. A day, hour and minute triple is
 * turned by joinDigits into the request code that identifies one alarm, so scheduleAlarm and
 * cancelAlarm must be given the same triple to refer to the same alarm. The class also checks
 * whether a stored trial date is seven days old and whether the current moment lies within a given
 * window.
 */
package com.quatania.callforward.support;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quatania.callforward.recievers.AlarmManagerBroadCastReciever;
import com.mobinprotect.callforward.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AlarmScheduler {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Matches the French day name ignoring case; any unrecognised name, including an empty one,
     * falls back to the Sunday label.
     */
    public static String getLocalizedDay(Context context, String dayOfWeek) {
        if (dayOfWeek.equalsIgnoreCase("Lundi")) {
            return context.getString(R.string.monday);
        } else if (dayOfWeek.equalsIgnoreCase("Mardi")) {
            return context.getString(R.string.tuesday);
        } else if (dayOfWeek.equalsIgnoreCase("Mercredi")) {
            return context.getString(R.string.wednesday);
        } else if (dayOfWeek.equalsIgnoreCase("Jeudi")) {
            return context.getString(R.string.thursday);
        } else if (dayOfWeek.equalsIgnoreCase("Vendredi")) {
            return context.getString(R.string.friday);
        } else if (dayOfWeek.equalsIgnoreCase("Samedi")) {
            return context.getString(R.string.saturday);
        } else if (dayOfWeek.equalsIgnoreCase("Dimanche")) {
            return context.getString(R.string.sunday);
        }
        return context.getString(R.string.sunday);
    }


    /**
     * The output pattern comes from the sms_date string resource, so the format follows the app's
     * locale resources; a null date gives an empty string instead of an exception.
     */
    public static String formatSmsDate(Context context, Date date) {
        return date != null ? new SimpleDateFormat(context.getString(R.string.sms_date)).format(date) : "";
    }

    /**
     * Concatenates the decimal form of each value, every one after the first on two digits, e.g.
     * (2, 9, 30) gives "20930"; used as the alarm request code.
     */
    public static String joinDigits(int... digits) {
        StringBuilder buff = new StringBuilder(digits.length);
        for (int n : digits) {
            if (buff.length() > 0 && n < 10) {
                buff.append('0');
            }
            buff.append(n);
        }
        return buff.toString();
    }

    /**
     * Returns today's date with the given hour and minute, and with seconds and milliseconds
     * zeroed.
     */
    public static Date parseTime(String time) {

        // Both parts need exactly two digits, so "9:30" is rejected while "09:30" passes.
        if (!time.matches("^[0-2][0-9]:[0-5][0-9]$")) {
            throw new IllegalArgumentException(time + " is not a valid time, expecting HH:MM:SS format");
        }
        String[] hourMin = time.split(":");
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMin[0]));
        gregorianCalendar.set(Calendar.MINUTE, Integer.parseInt(hourMin[1]));
        gregorianCalendar.set(Calendar.SECOND, 0);
        gregorianCalendar.set(Calendar.MILLISECOND, 0);
        return gregorianCalendar.getTime();
    }

    /**
     * Gives the Calendar constant for a French day name, ignoring case; for example, "mardi" gives
     * Calendar.TUESDAY, and an unknown name stays Calendar.SUNDAY.
     */
    public static int getDayOfWeek(String dayOfWeek) {
        int day = Calendar.SUNDAY;
        if (dayOfWeek.equalsIgnoreCase("Lundi")) {
            day = Calendar.MONDAY;
        } else if (dayOfWeek.equalsIgnoreCase("Mardi")) {
            day = Calendar.TUESDAY;
        } else if (dayOfWeek.equalsIgnoreCase("Mercredi")) {
            day = Calendar.WEDNESDAY;
        } else if (dayOfWeek.equalsIgnoreCase("Jeudi")) {
            day = Calendar.THURSDAY;
        } else if (dayOfWeek.equalsIgnoreCase("Vendredi")) {
            day = Calendar.FRIDAY;
        } else if (dayOfWeek.equalsIgnoreCase("Samedi")) {
            day = Calendar.SATURDAY;
        } else if (dayOfWeek.equalsIgnoreCase("Dimanche")) {
            day = Calendar.SUNDAY;
        }
        return day;
    }

    public static void cancelAlarm(Context context,
                                   int dayOfWeek,
                                   int hourOfDay,
                                   int minute) {

        // No extras are set here, because PendingIntent matching ignores extras; the request code
        // alone decides which scheduled alarm is found.
        Intent intent = new Intent(context, AlarmManagerBroadCastReciever.class);
        // The request code must be built exactly as in scheduleAlarm; for example, Monday (2) at
        // 07:05 gives "20705", parsed as 20705.
        PendingIntent pending = PendingIntent.getBroadcast(context, Integer.parseInt(joinDigits(dayOfWeek, hourOfDay, minute)), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pending);
    }

    public static void scheduleAlarm(Context context,
                                     int dayOfWeek,
                                     int hourOfDay,
                                     int minute,
                                     int alarmRequestType) {

        // Starts from now and moves to the requested weekday and time within the current week, so
        // the first trigger can fall earlier than now.
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);

        Intent intent = new Intent(context, AlarmManagerBroadCastReciever.class);
        // The extras tell the receiver which request type and which weekly slot fired.
        intent.putExtra("request.type", alarmRequestType);
        intent.putExtra("day.of.week", dayOfWeek);
        intent.putExtra("hour.of.day", hourOfDay);
        intent.putExtra("minute", minute);

        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so an alarm already
        // set for this slot is kept and not set again.
        boolean isAlarmUp = (PendingIntent.getBroadcast(context, Integer.parseInt(joinDigits(dayOfWeek, hourOfDay, minute)), intent, PendingIntent.FLAG_NO_CREATE) != null);
        if (!isAlarmUp) {
            PendingIntent pending = PendingIntent.getBroadcast(context, Integer.parseInt(joinDigits(dayOfWeek, hourOfDay, minute)), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            //start the alarm manager
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pending);
        }
    }

    /**
     * On the first call, when no trial date is stored, today is saved and false is returned; later
     * calls count whole elapsed days from the stored date.
     */
    public static boolean isRenewalDue(Context context) {
        String clientTrialDate = PreferenceStore.getClientTrialDate(context);
        if (clientTrialDate == null) {
            Date date = new Date();
            PreferenceStore.setClientTrialDate(context, dateFormat.format(date));
            return false;
        } else {
            try {
                Date last_checkin_date = dateFormat.parse(clientTrialDate);
                Date now = new Date();
                // Integer division drops partial days, so 6 days and 23 hours counts as 6 and is
                // not yet due.
                long diffInDays = (now.getTime() - last_checkin_date.getTime()) / (24 * 60 * 60 * 1000);
                return diffInDays >= 7;
            } catch (ParseException e) {
                e.printStackTrace();
                // An unreadable stored date is treated as due.
                return true;
            }
        }
    }

    /**
     * Both ends count as inside the window; if start is after stop, only an exact match with
     * either end returns true.
     */
    public static boolean isNowBetween(Date dateStart, Date dateStop) {
        Date now = new Date();
        return now.equals(dateStart) || now.equals(dateStop) || (now.after(dateStart) && now.before(dateStop));
    }
}
