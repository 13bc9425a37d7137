/*
 * Static helpers with no shared state. Every date method goes through parse, which reads the
 * server string as UTC. The result then goes either to format, which writes it with a pattern in a
 * chosen zone, or to getTime for epoch milliseconds; zone chooses between the given zone and the
 * device's. An unreadable or null date gives "" or 0 rather than an exception.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Locale, size and date helpers. Server dates are UTC ISO strings ("2019-05-01T10:20:30.500Z",
 * milliseconds optional); they are shown as "yyyy.MM.dd HH:mm" in the event's time zone (the
 * saved or given zone id) or, for the forms without a zone, in the device's zone.
 */
public class EtcUtil {

    private static final String SHOWN_DATE = "yyyy.MM.dd HH:mm";

    /** The app's language and country in lower case, e.g. "ko_kr", or the language alone. */
    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String result = locale.getLanguage();
        if (!"".equals(locale.getCountry())) {
            result += "_" + locale.getCountry();
        }
        return result.toLowerCase(Locale.ROOT);
    }

    public static float convertDpToPixel(float dp, Context context) {
        // densityDpi / 160 is the number of pixels per dp: 8 dp at 480 dpi gives 8 * 480 / 160 =
        // 24 px.
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }

    /** The device's zone, in which convertedDate shows dates. */
    public static TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    /** The server date in the given zone as "yyyy.MM.dd HH:mm"; "" if it can't be read. */
    public static String convertedServerDate(String serverDate, String timeZone) {
        return format(serverDate, SHOWN_DATE, zone(timeZone));
    }

    /** The server date's instant in epoch milliseconds (the zone does not change it); 0 if unread. */
    public static long convertedServerDateLong(String serverDate, String timeZone) {
        return convertedDateLong(serverDate);
    }

    /**
     * The server date's wall-clock time in the given zone, written back in the server's form
     * "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" that ActivityScheduleDetail reads in the device's zone.
     */
    public static String convertedServerRawDate(String serverDate, String timeZone) {
        return format(serverDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", zone(timeZone));
    }

    /** The server date in the device's zone as "yyyy.MM.dd HH:mm"; "" if it can't be read. */
    public static String convertedDate(String serverDate) {
        return format(serverDate, SHOWN_DATE, getTimeZone());
    }

    /** The server date's instant in epoch milliseconds; 0 if it can't be read. */
    public static long convertedDateLong(String serverDate) {
        Date date = parse(serverDate);
        return date == null ? 0 : date.getTime();
    }

    private static TimeZone zone(String timeZone) {
        // A null id means the device's zone. An id that TimeZone does not know yields GMT rather
        // than an error.
        return timeZone == null ? getTimeZone() : TimeZone.getTimeZone(timeZone);
    }

    private static String format(String serverDate, String pattern, TimeZone timeZone) {
        Date date = parse(serverDate);
        if (date == null) {
            return "";
        }
        // A new formatter is made for each call because SimpleDateFormat keeps mutable state.
        // Locale.US fixes the digits and symbols whatever the device's language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Example: a server time of 10:20:30.500 UTC formatted in Asia/Seoul (UTC+9) shows the
        // hour and minute as 19:20.
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    private static Date parse(String serverDate) {
        if (serverDate == null) {
            return null;
        }
        // The millisecond form is tried first. A string ending in ":30Z" fails it at the missing
        // dot and is then read by the second form.
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // The trailing Z is matched as a literal, not as a zone, so setting the formatter to
            // UTC is what makes the time count as UTC.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(serverDate);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
