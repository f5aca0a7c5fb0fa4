/*
 * Holds one timetable row as read from the server. section is the period number, and each weekday
 * field holds the course for that period on that day; for example, the row with section 2 gives
 * each day's second course.
 */
package com.norderia.parents.pages.entity;

/**
 * One row of the timetable: the section number and the course of each weekday.
 */
public class ClassScheduleBean {

    private int section;//第几节
    private String monday;
    private String tuesday;
    private String wednesday;
    private String thursday;
    private String friday;
    private String saturday;
    private String sunday;

    public int getSection() {
        return section;
    }

    public String getMonday() {
        return monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public String getFriday() {
        return friday;
    }

    public String getSaturday() {
        return saturday;
    }

    public String getSunday() {
        return sunday;
    }

}
