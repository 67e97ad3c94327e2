package com.fennoto.smxtradechartview.pricing;

/** A value split like a date; for an HHMMSS time the three parts are hour, minute and second. */
public final class TimeValue extends CalendarDate {
    /**
     * Reuses the date fields: the year holds the hour, the month the minute and the day the
     * second.
     */
    public int getHour() { return getYear(); }
    public int getMinute() { return getMonth(); }
    public int getSecond() { return getDay(); }
    /**
     * These short aliases read the same fields as the getters above.
     */
    public int hour() { return getYear(); }
    public int minute() { return getMonth(); }
    public int second() { return getDay(); }
}
