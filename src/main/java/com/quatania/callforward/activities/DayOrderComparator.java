package com.quatania.callforward.activities;

import com.quatania.callforward.support.DayNames;

import java.util.Comparator;

/**
 * Comparator used to sort day strings according to their position
 * in {@link DayNames#DAYS}.
 */
class DayOrderComparator implements Comparator<String> {
    final AddScheduleActivity activity;

    DayOrderComparator(AddScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(String s1, String s2) {
        // A day missing from DayNames.DAYS gets index -1, so it sorts before every known day.
        int index1 = DayNames.DAYS.indexOf(s1);
        int index2 = DayNames.DAYS.indexOf(s2);
        return Integer.compare(index1, index2);
    }
}
