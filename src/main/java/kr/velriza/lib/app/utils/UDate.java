package kr.velriza.lib.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers over SimpleDateFormat in the default time zone.
 */
public class UDate {

    public static String convertStringFromLong(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.KOREA).format(new Date(millis));
    }

    public static String convertStringFromCalendar(Calendar cal, String pattern) {
        return convertStringFromLong(cal.getTimeInMillis(), pattern);
    }

    /** Parses date with pattern; callers use the result at once, so text that fails gives now. */
    public static Calendar getCalendarFromString(String date, String pattern) {
        Calendar cal = Calendar.getInstance();
        if (date == null) {
            return cal;
        }
        try {
            cal.setTime(new SimpleDateFormat(pattern, Locale.KOREA).parse(date));
        } catch (ParseException e) {
            ULog.w("UDate", "parse failed: " + date + " / " + pattern);
        }
        return cal;
    }

    /** Milliseconds from b to a. */
    public static long diffOfTime(Calendar a, Calendar b) {
        return a.getTimeInMillis() - b.getTimeInMillis();
    }
}
