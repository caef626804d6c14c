/*
 * Describes a time window on a set of days: a start and an end hour and minute, a list of day
 * strings and an everyDay flag, each mapped to a JSON key by Jackson. BootReceiver reads every
 * stored schedule and turns each entry in days into two alarms: one at the end time with request
 * type 2 and one at the start time with request type 1. This class only stores and returns
 * everyDay, and the boot loop reads days alone.
 */
package com.quatania.callforward.models;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class Schedule {
    @JsonProperty("days")
    private ArrayList<String> days = new ArrayList();
    @JsonProperty("endHour")
    private int endHour;
    @JsonProperty("endMinute")
    private int endMinute;
    @JsonProperty("everyDay")
    private boolean everyDay;
    @JsonProperty("startHour")
    private int startHour;
    @JsonProperty("startMinute")
    private int startMinute;

    public Schedule() {
    }

    @JsonProperty("days")
    public ArrayList<String> getDays() {
        return this.days;
    }

    @JsonProperty("endHour")
    public int getEndHour() {
        return this.endHour;
    }

    @JsonProperty("endMinute")
    public int getEndMinute() {
        return this.endMinute;
    }

    @JsonProperty("startHour")
    public int getStartHour() {
        return this.startHour;
    }

    @JsonProperty("startMinute")
    public int getStartMinute() {
        return this.startMinute;
    }

    @JsonProperty("everyDay")
    public boolean isEveryDay() {
        return this.everyDay;
    }

    @JsonProperty("days")
    public void setDays(ArrayList<String> days) {
        this.days = days;
    }

    @JsonProperty("endHour")
    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    @JsonProperty("endMinute")
    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    @JsonProperty("everyDay")
    public void setEveryDay(boolean everyDay) {
        this.everyDay = everyDay;
    }

    @JsonProperty("startHour")
    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    @JsonProperty("startMinute")
    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }
}
