package com.iss.cms.bnkp.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers working on date strings.
 */
public class DateUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getSystemData() {
        return new SimpleDateFormat(DATE_PATTERN).format(new Date());
    }

    /**
     * The date the given number of days before today, as yyyy-MM-dd.
     */
    public static String getDate(int daysBefore) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysBefore);
        return new SimpleDateFormat(DATE_PATTERN).format(c.getTime());
    }

    /**
     * The time yyyy-MM-dd HH:mm:ss plus the given number of minutes.
     */
    public static Date timeAdd(String time, String minutes) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(TIME_PATTERN).parse(time));
            c.add(Calendar.MINUTE, Integer.parseInt(minutes.trim()));
            return c.getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Invalid time: " + time, e);
        }
    }

    /**
     * Rewrites a date string from one pattern to another; a null or empty value is returned as is.
     */
    public static String convertDateFormat(String fromPattern, String toPattern, String value) {
        if (value == null || value.trim().isEmpty()) {
            return value;
        }
        try {
            Date date = new SimpleDateFormat(fromPattern).parse(value.trim());
            return new SimpleDateFormat(toPattern).format(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Invalid date: " + value, e);
        }
    }
}
