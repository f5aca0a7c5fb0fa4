package com.norderia.parents.pages.entity;

/**
 * One Unicom do-not-disturb slot, built locally from the instruction parameters; the builder
 * writes -1 into every field of a slot that is not set.
 */
public class UnicomBean {

    /**
     * Holds -1 for an unset slot; check for it before formatting hours or minutes.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public int getStartHour() {
        return startHour;
    }

    /**
     * Setters exist because slots are built field by field, not parsed from JSON.
     */
    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

}
