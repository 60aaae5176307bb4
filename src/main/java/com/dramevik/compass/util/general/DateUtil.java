/*
 * Converts between Calendar and String using SimpleDateFormat patterns from the public constants,
 * optionally with a Locale for month names and AM/PM markers.
 */
package com.dramevik.compass.util.general;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    public static String EN_DATE_FORMAT = "MM/dd/yyyy";
    public static String EN_WEEK_FORMAT = "ww/yyyy";
    public static String EN_CUSTOM_DATE_FORMAT = "MMM dd, yyyy, hh:mm a z";
    public static String EN_CUSTOM_2_DATE_FORMAT = "MMM dd, yyyy, hh:mm a";
    public static String ISO_8601_DATETIME_FORMAT = "dd-MM-yyyy HH:mm:ss";
    public static String ISO_8601_DATE_FORMAT = "dd-MM-yyyy";

    /**
     * Returns null for a null date; formats in the default locale and time zone and trims
     * surrounding whitespace.
     */
    public static String calendarToString(Calendar date, String dateFormat) {
        if (date == null) return null;

        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        return format.format(date.getTime()).trim();
    }

    public static String calendarToString(Calendar date, String dateFormat, Locale local) {
        if (date == null) return null;

        SimpleDateFormat format = new SimpleDateFormat(dateFormat, local);
        return format.format(date.getTime()).trim();
    }

    /**
     * Parses with the given pattern and locale into a Calendar in the default time zone; on a
     * ParseException it prints the stack trace and returns null, so callers must check for null.
     */
    public static Calendar stringToCalendar(String date, String dateFormat, Locale local) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, local);
        Calendar cal = java.util.Calendar.getInstance();
        try {
            cal.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return cal;
    }

}
