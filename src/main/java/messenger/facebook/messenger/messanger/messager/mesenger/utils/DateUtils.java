/*
 * now gives epoch milliseconds, and format renders them in the device's default time zone and
 * locale.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * The local date and time of a millisecond timestamp, e.g. "2024-05-01 09:30".
     */
    public static String format(long time) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
