/*
 * Formats dates with SimpleDateFormat in the default locale and time zone, building a new
 * formatter on each call so that no instance is shared across threads.
 */
package com.zenvolio.water.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    public static String format(Date date)
    {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String format(Date date, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    public static String formatHourMinute(Date date) {
        return format(date, "HH:mm");
    }
}
