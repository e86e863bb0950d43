/*
 * Holds one grid day and formats it as the day key that NotificationDao.findDates returns.
 */
package com.welbedor.visitlist.adapter;

import java.util.Locale;

/**
 * One day cell of the month grid. month is 0-based; hasVisits marks a day that holds visits.
 */
public final class CalendarDay {
    public int year;
    public int month;
    public int day;
    /**
     * These flags start false; the constructor sets only the date.
     */
    public boolean weekend;
    public boolean inMonth;
    public boolean today;
    public boolean hasVisits;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * "yyyy-MM-dd", the form of NotificationDao.findDates.
     */
    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII; year 2020, month 4, day 9 gives "2020-05-09".
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }
}
