/*
 * Turns the current time and post times into display pieces: digit images, hour and minute
 * strings, weekday and date strings, and short elapsed-time labels built from string resources.
 * Each format call creates a fresh SimpleDateFormat, so the device's default locale and time zone
 * apply.
 */
package com.os12.lock.screen.util;

import android.content.Context;

import com.os12.lock.screen.iphone12.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Clock display information.
 */
public final class ClockUtil {

    /**
     * Gets the number 0 - 9 as a image resource
     */
    public static int getDigitDrawable(int digit) {
        // Maps each digit 0 to 9 to its own drawable.
        switch (digit) {
            case 0:
                return R.drawable.imag_zero;
            case 1:
                return R.drawable.imag_one;
            case 2:
                return R.drawable.imag_two;
            case 3:
                return R.drawable.imag_three;
            case 4:
                return R.drawable.imag_four;
            case 5:
                return R.drawable.imag_five;
            case 6:
                return R.drawable.imag_six;
            case 7:
                return R.drawable.imag_seven;
            case 8:
                return R.drawable.imag_eight;
            case 9:
                return R.drawable.imag_nine;
        }

        // Any other value, such as -1 or 10, falls back to the zero image.
        return R.drawable.imag_zero;
    }

    /**
     * Get the current hour and minute with a 24-hour view.
     */
    public static String getHourMinute24() {
        Date date = new Date();
        // HH gives hours 00 to 23.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }

    /**
     * Get the current hour and minutes in a 12-hour view.
     */
    public static String getHourMinute12() {
        Date date = new Date();
        // hh gives 01 to 12 with no AM/PM marker, so 13:05 shows as 01:05.
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm");
        return dateFormat.format(date);
    }

    /**
     * Gets the name of the day of the week.
     */
    public static String getWeekday() {
        Date date = new Date();
        // The trailing space in the pattern is part of the returned text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE ");
        return dateFormat.format(date);
    }

    /**
     * Get the current date
     */
    public static String getDateString(Context context) {
        Date date = new Date();
        // The pattern comes from resources, so each locale can define its own order.
        SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.date_format));
        return dateFormat.format(date);
    }

    /**
     * Gets the time elapsed since the given moment as days, months, hours or minutes.
     */
    public static String getRelativeTime(Context context, long lastPostTimeMillis){

        long currentTimeMillis = System.currentTimeMillis();
        long difference = currentTimeMillis - lastPostTimeMillis;
        // The int products stay in range (86,400,000 ms per day) before being widened to long.
        long days = difference / (1000 * 60 * 60 * 24);
        // Remainders strip whole days and hours: a difference of 90,000,000 ms gives days 1, hours
        // 1, min 0.
        long hours = (difference % (1000*60*60*24)) / (1000*60*60);
        long min = (difference % (1000*60*60)) / (1000*60);

        // The checks run from largest unit down, so the 90,000,000 ms example returns "1" plus the
        // day string.
        if (days > 0L && days < 30L)
            return days + context.getResources().getString(R.string.day);
        // Months are counted as 30 days: a 65-day difference gives 2 plus the month string.
        if (days >= 30L)
            return (days / 30L) + context.getResources().getString(R.string.month);
        if (hours > 0L)
            return hours + context.getResources().getString(R.string.hour);
        // A difference under one minute, with days and hours both 0, returns the moment string.
        if (min == 0L)
            return context.getResources().getString(R.string.moment);

        return min + context.getResources().getString(R.string.minutes);
    }

    /**
     * Splices list of strings.
     */
    public static String concatStrings(List<String> strings) {
        // Joins by repeated concatenation; an empty list returns an empty string.
        String string = "";
        for (int i = 0; i < strings.size(); i++) {
            string = string + strings.get(i);
        }
        return string;
    }
}
