/*
 * Formats numbers and timestamps for display, sharing one static SimpleDateFormat whose pattern is
 * switched per call.
 */
package com.ixraren.microclass.course;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter
{

    public TimeFormatter()
    {
    }
    
    public static String formatDecimal(float fv)
    {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        return df.format(fv);
    }
    public static String formatTwoDigits(int n)
    {
        DecimalFormat df = new DecimalFormat();
        // Keeps exactly two integer digits: 5 becomes "05", and 123 loses its high digit to become
        // "23".
        df.setMaximumIntegerDigits(2);
        df.setMinimumIntegerDigits(2);
        return df.format(n);
    }

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat dateFormat = new SimpleDateFormat();
    
    public static String formatTime(long time) {
        Date date = new Date(time);
        // Times after today's local midnight, future ones included, show as a time of day; earlier
        // ones show as a date.
        if (isToday(date)) {
            dateFormat.applyPattern("今天 HH:mm");
        } else {
            dateFormat.applyPattern("yyyy-MM-dd");
        }
        return dateFormat.format(date);
    }
    
    public static boolean isToday(Date date) {
        Date now = new Date(System.currentTimeMillis());
        now.setHours(0);
        now.setMinutes(0);
        now.setSeconds(0);
        return date.after(now);
    }
}
