/*
 * Turns server date strings into short Spanish labels and into Joda values for fixtures.
 * niceDateFormat and getNewFormattedDate first normalize their input with formatDate to yyyy-MM-dd
 * HH:mm:ss and then split it. getFixtureGroup and getFixtureDate take a dd/MM/yyyy string
 * directly, and getDateForFixture rebuilds a dd-MM-yyyy HH:mm string for convertString. Month
 * numbers become abbreviations on phones and full names on tablets.
 */
package com.dalnenia.copamovistar.util;

import android.content.Context;
import android.text.Html;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtils {

    private static final String format = "dd-MM-yyyy HH:mm";

    public static List<String> URL_MULTICAM = new ArrayList<>();

    private static final DateTimeFormatter formatter = DateTimeFormat.forPattern(format);

    /**
     * Any parse failure yields the current local date-time rather than null.
     */
    private static LocalDateTime convertString(String time) {
        LocalDateTime dateTime;
        try {
            dateTime = formatter.parseLocalDateTime(time);
        } catch (Exception e) {
            dateTime = new LocalDateTime();
        }
        return dateTime;
    }

    public static String niceDateFormat(Context context, String datetime, boolean withTime) {
        // After the split, main[0] holds yyyy-MM-dd and main[1] holds HH:mm:ss. If formatDate
        // returned an empty string, date[2] does not exist and this throws
        // ArrayIndexOutOfBoundsException.
        String[] main = formatDate(datetime).split(" ");
        String[] date = main[0].split("-");
        // Only the day loses its leading zero, so 05 becomes 5.
        if (date[2].startsWith("0")) {
            date[2] = date[2].substring(1, date[2].length());
        }
        String result;
        if (SystemUtils.isTablet(context)) {
            if (withTime) {
                // Dropping the last three characters turns 20:30:00 into 20:30. Day 05 of month 7
                // at that time shows 5 Julio | 20:30 hrs on a tablet and 5 jul | 20:30 hrs on a
                // phone.
                String time = main[1].substring(0, main[1].length() - 3);
                result = Html.fromHtml(date[2] + " " + getMonthNameTablet(Integer.parseInt(date[1])) + " | " + time + " hrs").toString();
            } else {
                result = Html.fromHtml(date[2] + " " + getMonthNameTablet(Integer.parseInt(date[1]))).toString();
            }
        } else {
            if (withTime) {
                String time = main[1].substring(0, main[1].length() - 3);
                result = Html.fromHtml(date[2] + " " + getMonthName(Integer.parseInt(date[1])) + " | " + time + " hrs").toString();
            } else {
                result = Html.fromHtml(date[2] + " " + getMonthName(Integer.parseInt(date[1]))).toString();
            }
        }
        return result;
    }

    public static LocalDateTime getDateForFixture(String date, String time) {
        // An empty date gives null and an empty time means midnight. The slashes become dashes,
        // and a time of 18:45:00 is cut to 18:45 to fit the dd-MM-yyyy HH:mm pattern.
        if (date.isEmpty()) {
            return null;
        } else {
            if (time.isEmpty()) {
                time = "00:00:00";
            }
            String[] dateParts = date.split("/");
            return convertString(dateParts[0] + "-" + dateParts[1] + "-" + dateParts[2] + " " + time.substring(0, time.length() - 3));
        }
    }

    /**
     * Maps 1 to 12 to Spanish three-letter month abbreviations; any other number gives an empty
     * string.
     */
    private static String getMonthName(int month) {
        String name;
        switch (month) {
            case 1:
                name = "ene";
                break;
            case 2:
                name = "feb";
                break;
            case 3:
                name = "mar";
                break;
            case 4:
                name = "abr";
                break;
            case 5:
                name = "may";
                break;
            case 6:
                name = "jun";
                break;
            case 7:
                name = "jul";
                break;
            case 8:
                name = "ago";
                break;
            case 9:
                name = "sep";
                break;
            case 10:
                name = "oct";
                break;
            case 11:
                name = "nov";
                break;
            case 12:
                name = "dic";
                break;
            default:
                name = "";
        }
        return name;
    }

    /**
     * The same mapping with full Spanish month names.
     */
    private static String getMonthNameTablet(int month) {
        String name;
        switch (month) {
            case 1:
                name = "Enero";
                break;
            case 2:
                name = "Febrero";
                break;
            case 3:
                name = "Marzo";
                break;
            case 4:
                name = "Abril";
                break;
            case 5:
                name = "Mayo";
                break;
            case 6:
                name = "Junio";
                break;
            case 7:
                name = "Julio";
                break;
            case 8:
                name = "Agosto";
                break;
            case 9:
                name = "Septiembre";
                break;
            case 10:
                name = "Octubre";
                break;
            case 11:
                name = "Noviembre";
                break;
            case 12:
                name = "Diciembre";
                break;
            default:
                name = "";

        }
        return name;
    }

    public static String getFixtureGroup(String dateTime) {
        // Expects dd/MM first and keeps the day's leading zero, so 05/07 gives 05 Julio here and
        // 05 jul from getFixtureDate.
        String[] date = dateTime.split("/");
        return date[0] + " " + getMonthNameTablet(Integer.parseInt(date[1]));
    }

    public static String getFixtureDate(String dateTime) {
        String[] date = dateTime.split("/");
        return date[0] + " " + getMonthName(Integer.parseInt(date[1]));
    }

    public static String getNewFormattedDate(String dateTime) {
        String[] main = formatDate(dateTime).split(" ");
        // Unlike niceDateFormat, this does not trim the day: day 05 of month 7 at 20:30:00 gives
        // 05 de Julio, 20:30 hrs.
        String[] date = main[0].split("-");
        String time = main[1].substring(0, main[1].length() - 3);
        return Html.fromHtml(date[2] + " de " + getMonthNameTablet(Integer.parseInt(date[1])) + ", " + time + " hrs").toString();
    }

    /**
     * Tries the form with a numeric offset such as -0300, then the form without one. Output is in
     * the device time zone, and "" means neither form parsed.
     */
    private static String formatDate(String dateTime) {
        // The output pattern has no locale, so it follows the device defaults.
        SimpleDateFormat returnSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        String result;
        try {
            SimpleDateFormat originalSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            cal.setTime(originalSDF.parse(dateTime));
            result = returnSDF.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            try {
                SimpleDateFormat originalSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                cal.setTime(originalSDF.parse(dateTime));
                result = returnSDF.format(cal.getTime());
            } catch (ParseException pe1) {
                pe1.printStackTrace();
                result = "";
            }
        }
        return result;
    }

    /**
     * Returns whole hours since lastTime, given in epoch milliseconds, truncated. For example,
     * 5,400,000 ms ago gives 1. A null argument throws on unboxing.
     */
    static int getHora(Long lastTime) {
        DateTime currentTime = new DateTime();
        return (int) ((currentTime.getMillis() - lastTime) / (1000 * 60 * 60));
    }
}
