// Stand-in for the maker's framework: com.iss.finance.core.utils.data.DateFormat (date formatting by style code).
package com.iss.finance.core.utils.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class DateFormat {

    private DateFormat() {
    }

    /**
     * The pattern of a style code: 1 date, 2 compact date-time (round-tripped for bank query
     * windows, so it keeps the seconds), 6 compact date, 8 date-time.
     */
    public static String getDateConvertString(int style) {
        switch (style) {
            case 1:
                return "yyyy-MM-dd";
            case 2:
                return "yyyyMMddHHmmss";
            case 6:
                return "yyyyMMdd";
            case 8:
                return "yyyy-MM-dd HH:mm:ss";
            default:
                throw new IllegalArgumentException("unknown date style " + style);
        }
    }

    public static String formatDate(Date date, int style) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(getDateConvertString(style)).format(date);
    }

    public static Date parseDate(String text, int style) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(getDateConvertString(style)).parse(text);
        } catch (ParseException ex) {
            throw new IllegalArgumentException("cannot parse date '" + text + "' with style " + style, ex);
        }
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurNow() {
        return formatDate(new Date(), 8);
    }

    /** The date-time as "yyyy-MM-dd HH:mm:ss"; null for null. */
    public static String getDateString(Date date) {
        return formatDate(date, 8);
    }

    /** Whole days from begin to end (negative when end is earlier). */
    public static long getIntervalDay(Date begin, Date end) {
        return TimeUnit.MILLISECONDS.toDays(end.getTime() - begin.getTime());
    }

    /** The date moved by the given number of days. */
    public static Date getNextDate(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }
}
