/*
 * Plain mutable holder of three ints with two getter styles, getYear and year, returning the same
 * fields; nothing here splits or checks values, so callers must set valid parts.
 */
package com.fennoto.smxtradechartview.pricing;

/** A yyyymmdd value split into year, month and day. */
public class CalendarDate {
    private int year;
    private int month;
    private int day;

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public int year() { return year; }
    public int month() { return month; }
    public int day() { return day; }
    public void setYear(int year) { this.year = year; }
    public void setMonth(int month) { this.month = month; }
    public void setDay(int day) { this.day = day; }
}
