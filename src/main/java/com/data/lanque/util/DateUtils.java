/*
 * Formats dates as dash-separated text, and parses such text into epoch milliseconds or a Chinese
 * weekday label. Each method builds its own SimpleDateFormat with the default locale, so no
 * formatter state is shared between calls or threads. Parsing uses the default time zone.
 */
package com.data.lanque.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public final static String DASH_DATE = "yyyy-MM-dd";
    public final static String DASH_DATE_Y_M_D_H_M = "yyyy-MM-dd HH:mm";
    public final static String DASH_DATE_Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss";

    public static String formatDateToDash(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DASH_DATE, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static String formatDateToDashYearMonthDayHourMinute(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DASH_DATE_Y_M_D_H_M, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Parses with DASH_DATE_Y_M_D_H_M_S. A parse failure returns 0.
     */
    public static Long formatDashYMDHMSToMillis(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DASH_DATE_Y_M_D_H_M_S, Locale.getDefault());
        Long toDate = 0L;
        try {
            // The text must include seconds, as in the DASH_DATE_Y_M_D_H_M_S pattern; a date-only
            // string fails to parse.
            Date dates = simpleDateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            if (dates != null) {
                calendar.setTime(dates);
                // The result is the parsed instant in milliseconds since the epoch, with the text
                // read in the default time zone.
                toDate = calendar.getTimeInMillis();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return toDate;
    }

    public static String formatDashToWeek(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DASH_DATE, Locale.getDefault());
        String dateWeek = "";
        try {
            // Parsing reads only as much text as the pattern needs, so a string with a trailing
            // time still yields its weekday.
            Date dates = simpleDateFormat.parse(date);
            Calendar calendars = Calendar.getInstance();
            if (dates != null) {
                calendars.setTime(dates);
            }
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to its
            // short Chinese weekday label.
            int day = calendars.get(Calendar.DAY_OF_WEEK);
            switch (day) {
                case Calendar.SUNDAY:
                    dateWeek = "周日";
                    break;
                case Calendar.MONDAY:
                    dateWeek = "周一";
                    break;
                case Calendar.TUESDAY:
                    dateWeek = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    dateWeek = "周三";
                    break;
                case Calendar.THURSDAY:
                    dateWeek = "周四";
                    break;
                case Calendar.FRIDAY:
                    dateWeek = "周五";
                    break;
                case Calendar.SATURDAY:
                    dateWeek = "周六";
                    break;
            }
        } catch (ParseException e) {
            // On a parse failure the label keeps its initial empty value.
            e.printStackTrace();
        }
        return dateWeek;
    }
}
