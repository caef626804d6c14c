/*
 * Builds one schedule from a start time, an end time and a set of weekdays, entered as French day
 * names. Taps on the seven day views go through updateDay, which accepts them only once
 * startTimeSet and endTimeSet are both true. toggleDay then adds or removes the name in the shared
 * schedule's day list, and refreshDayList sorts that list and rebuilds the rows under
 * scheduleLayout. The cancel, save, select-all and time-picking actions are separate listener
 * classes that receive this activity so they can reach its fields and methods.
 */
package com.quatania.callforward.activities;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatania.callforward.models.Schedule;
import com.quatania.callforward.support.AlarmScheduler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobinprotect.callforward.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;

public class AddScheduleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The one Schedule edited on this screen; toggleDay and clearDays change its day list in
     * place, and refreshDayList sorts it in place.
     */
    Schedule schedule = new Schedule();

    private LinearLayout scheduleLayout;
    TextView startTimeView;
    TextView endTimeView;

    private TextView mondayView;
    private TextView tuesdayView;
    private TextView wednesdayView;
    private TextView thursdayView;
    private TextView fridayView;
    private TextView saturdayView;
    private TextView sundayView;

    SwitchCompat selectAllSwitch;
    /**
     * updateDay ignores day taps and shows a dialog unless both flags are true.
     */
    boolean startTimeSet;
    boolean endTimeSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_schedule);

        // On charge la baniere publicitaire
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        applyStatusBarStyle();
        scheduleLayout = (LinearLayout) findViewById(R.id.schedulell);

        startTimeView = (TextView) findViewById(R.id.starttime);
        endTimeView = (TextView) findViewById(R.id.endtime);

        mondayView = (TextView) findViewById(R.id.monday);
        tuesdayView = (TextView) findViewById(R.id.tuesday);
        wednesdayView = (TextView) findViewById(R.id.wednesday);
        thursdayView = (TextView) findViewById(R.id.thursday);
        fridayView = (TextView) findViewById(R.id.friday);
        saturdayView = (TextView) findViewById(R.id.saturday);
        sundayView = (TextView) findViewById(R.id.sunday);

        mondayView.setOnClickListener(this);
        tuesdayView.setOnClickListener(this);
        wednesdayView.setOnClickListener(this);
        thursdayView.setOnClickListener(this);
        fridayView.setOnClickListener(this);
        saturdayView.setOnClickListener(this);
        sundayView.setOnClickListener(this);

        // Each listener gets the activity itself so it can use the package-private fields and
        // methods below.
        findViewById(R.id.cancel).setOnClickListener(new CancelScheduleClickListener(this));
        findViewById(R.id.save).setOnClickListener(new AddScheduleSaveListener(this));

        selectAllSwitch = (SwitchCompat) findViewById(R.id.selectAll);
        selectAllSwitch.setOnCheckedChangeListener(new ScheduleSwitchListener(this));

        startTimeView.setOnClickListener(new StartTimeClickListener(this));

        endTimeView.setOnClickListener(new EndTimeClickListener(this));
    }

    // Fonction qui verifie que le le tems de debut vient avant la fin
    boolean isStartBefore(String s, String e) {
        // Both strings are parsed as 24-hour "HH:mm" onto the same base date, so "09:00","17:45"
        // gives true, while "08:30","08:30" and "23:00","01:00" give false; a time span across
        // midnight therefore never passes.
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            if (format.parse(s).before(format.parse(e))) {
                return true;
            }
        } catch (ParseException e1) {
            // Unparseable input falls through to false after the stack trace is printed.
            e1.printStackTrace();
        }
        return false;
    }

    // Boutons qui permes de specifier les jours de la semajne ou l'horraire doit s'activer
    final void highlightDay(String day) {
        // Matches the French day name case-insensitively and gives that view black, the same color
        // updateDay sets after a day is removed; any other string changes nothing.
        if (day.equalsIgnoreCase("Lundi")) {
            mondayView.setBackgroundColor(getResources().getColor(android.R.color.black));
        } else if (day.equalsIgnoreCase("Mardi")) {
            tuesdayView.setBackgroundColor(getResources().getColor(android.R.color.black));
        } else if (day.equalsIgnoreCase("Mercredi")) {
            wednesdayView.setBackgroundColor(getResources().getColor(android.R.color.black));
        } else if (day.equalsIgnoreCase("Jeudi")) {
            thursdayView.setBackgroundColor(getResources().getColor(android.R.color.black));
        } else if (day.equalsIgnoreCase("Vendredi")) {
            fridayView.setBackgroundColor(getResources().getColor(android.R.color.black));
        } else if (day.equalsIgnoreCase("Samedi")) {
            saturdayView.setBackgroundColor(getResources().getColor(android.R.color.black));
        } else if (day.equalsIgnoreCase("Dimanche")) {
            sundayView.setBackgroundColor(getResources().getColor(android.R.color.black));
        }
    }


    /**
     * The contains check stops a day from being added twice. Returns true when the day was added
     * and false when it was removed, and the rows are rebuilt in both cases.
     */
    final boolean toggleDay(String day) {
        if (schedule.getDays().contains(day)) {
            schedule.getDays().remove(day);
            refreshDayList();
            return false;
        } else {
            schedule.getDays().add(day);
            refreshDayList();
            return true;
        }
    }

    /**
     * Clearing first matters: each callOnClick below runs updateDay, and toggleDay adds a day that
     * is missing from the list. With both times set, all seven days end up selected and gray.
     * Without them, the list stays empty and the info dialog is requested seven times.
     */
    final void clearDays() {
        schedule.getDays().clear();
        mondayView.callOnClick();
        tuesdayView.callOnClick();
        wednesdayView.callOnClick();
        thursdayView.callOnClick();
        fridayView.callOnClick();
        saturdayView.callOnClick();
        sundayView.callOnClick();

    }

    final void refreshDayList() {
        final DayOrderComparator comparator = new DayOrderComparator(this);

        // Sorts the schedule's own list, so the stored order and the row order both follow
        // DayOrderComparator.
        Collections.sort(schedule.getDays(), comparator);

        // All rows are dropped before rebuilding, so repeated refreshes never leave duplicate
        // rows.
        scheduleLayout.removeAllViews();
        for (String day : schedule.getDays()) {
            final View cellView = getLayoutInflater().inflate(R.layout.schedule_selected_item_layout, null);

            final TextView dayView = (TextView) cellView.findViewById(R.id.schedulename);
            dayView.setText(AlarmScheduler.getLocalizedDay(this, day));

            // "%02d" pads each part to two digits, so hour 7, minute 5 to 18:30 shows as "07:05
            // -   18:30"; every row shows the same schedule-wide times.
            final String startHour = String.format("%02d", schedule.getStartHour());
            final String startMinute = String.format("%02d", schedule.getStartMinute());
            final String endHour = String.format("%02d", schedule.getEndHour());
            final String endMinute = String.format("%02d", schedule.getEndMinute());

            final String fromTime = startHour + ":" + startMinute;
            final String toTime = "   -   " + endHour + ":" + endMinute;

            ((TextView) cellView.findViewById(R.id.scheduleTime)).setText(fromTime + toTime);

            // Each row's remove button is bound to its own day name.
            cellView.findViewById(R.id.removeschedule).setOnClickListener(new DayToggleListener(this, day));

            scheduleLayout.addView(cellView);
        }
    }

    @Override
    public void onClick(View v) {
        // All seven day views share this handler.
        updateDay(v);
    }

    public void updateDay(View v) {
        if (startTimeSet && endTimeSet) {
            // The view id picks the French day name that is stored in the list; gray marks a day
            // just added and black a day just removed.
            if (v.getId() == mondayView.getId()) {
                if (toggleDay("Lundi")) {
                    mondayView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                } else {
                    mondayView.setBackgroundColor(getResources().getColor(android.R.color.black));
                }
            } else if (v.getId() == tuesdayView.getId()) {
                if (toggleDay("Mardi")) {
                    tuesdayView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                } else {
                    tuesdayView.setBackgroundColor(getResources().getColor(android.R.color.black));
                }
            } else if (v.getId() == wednesdayView.getId()) {
                if (toggleDay("Mercredi")) {
                    wednesdayView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                } else {
                    wednesdayView.setBackgroundColor(getResources().getColor(android.R.color.black));
                }
            } else if (v.getId() == thursdayView.getId()) {
                if (toggleDay("Jeudi")) {
                    thursdayView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                } else {
                    thursdayView.setBackgroundColor(getResources().getColor(android.R.color.black));
                }
            } else if (v.getId() == fridayView.getId()) {
                if (toggleDay("Vendredi")) {
                    fridayView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                } else {
                    fridayView.setBackgroundColor(getResources().getColor(android.R.color.black));
                }
            } else if (v.getId() == saturdayView.getId()) {
                if (toggleDay("Samedi")) {
                    saturdayView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                } else {
                    saturdayView.setBackgroundColor(getResources().getColor(android.R.color.black));
                }
            } else if (v.getId() == sundayView.getId()) {
                if (toggleDay("Dimanche")) {
                    sundayView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
                } else {
                    sundayView.setBackgroundColor(getResources().getColor(android.R.color.black));
                }
            }
        } else {
            // Shown when either the start or the end time has not been set.
            showInfoDialog(getString(R.string.heure_debut_avant_fin));
        }
    }
}
