package com.renretra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date arithmetic, and the text form dates are stored in, which sorts as the dates do.
 */
public final class DateUtil {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static Date addDays(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addHours(Date date, int hours) {
        return add(date, Calendar.HOUR_OF_DAY, hours);
    }

    public static Date addMinutes(Date date, int minutes) {
        return add(date, Calendar.MINUTE, minutes);
    }

    public static Date addSeconds(Date date, int seconds) {
        return add(date, Calendar.SECOND, seconds);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    public static String dateToStr(Date date) {
        return new SimpleDateFormat(FORMAT, Locale.US).format(date);
    }

    /** The date a stored text stands for, or null when it is not one. */
    public static Date strToDate(String text) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The wall-clock time of an instant in this time zone, counted in milliseconds as if it were UTC. */
    public static long convertToLocalTime(long utcMillis) {
        return utcMillis + TimeZone.getDefault().getOffset(utcMillis);
    }
}
