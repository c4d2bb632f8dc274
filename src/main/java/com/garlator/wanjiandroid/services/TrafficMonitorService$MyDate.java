package com.garlator.wanjiandroid.services;

import android.content.Context;

import java.util.Calendar;

/**
 * A moment as year, month (1-12) and day of the month in the phone's time zone.
 */
class TrafficMonitorService$MyDate {

    final int year;
    final int month;
    final int day;

    TrafficMonitorService$MyDate(Context context, long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }
}
