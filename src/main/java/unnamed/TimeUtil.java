package unnamed;

import android.content.Context;

import java.text.ParseException;
import java.util.Calendar;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the cards show them.
 */
public class TimeUtil {
    /**
     * A duration in seconds as m:ss, or h:mm:ss from an hour on; "" for none.
     */
    public static String formatTime(int seconds) {
        // Zero or negative durations show nothing.
        if (seconds <= 0) {
            return "";
        }
        int hours = seconds / 3600;
        // For example, 3725 seconds is 1 hour, 2 minutes and 5 seconds, "1:02:05"; 125 seconds
        // gives "2:05".
        int minutes = seconds / 60 % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60)
                : String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    /**
     * A card date ("yyyy-MM-dd HH:mm:ss"), or null when it is not one.
     */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            // A new format on each call, since SimpleDateFormat is not thread-safe. The date is
            // read in the device's time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The start (00:00 local time) of the day of the time, in milliseconds.
     */
    public static long getDayStart(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /**
     * A card date ("yyyy-MM-dd HH:mm:ss") as the feed shows it, against now (the given time, or the clock's for 0):
     * "刚刚" within a minute, minutes or hours ago within the day, else month and day ("MM-dd"), and the year too
     * for an earlier year; the text as it is when it is no date.
     */
    public static String formatTime(String date, Context context, long now) {
        Date time = parseDate(date);
        if (time == null) {
            // Text that is not a date is shown as it is, and null as "".
            return date == null ? "" : date;
        }
        // A now of 0 or less falls back to the clock.
        long current = now > 0 ? now : System.currentTimeMillis();
        long ago = current - time.getTime();
        // Future times match none of these and show a date.
        if (ago >= 0 && ago < 60000L) {
            return "刚刚";
        } else if (ago >= 0 && ago < 3600000L) {
            return ago / 60000L + "分钟前";
        } else if (ago >= 0 && time.getTime() >= getDayStart(current)) {
            return ago / 3600000L + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(time);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(current);
        // Years are compared in local time.
        String pattern = then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.US).format(time);
    }
}
