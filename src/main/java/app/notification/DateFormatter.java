/*
 * Formats a Date with a SimpleDateFormat pattern in the default locale, using a fresh formatter
 * each call.
 */
package app.notification;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
