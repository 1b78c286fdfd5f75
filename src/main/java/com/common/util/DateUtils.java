/*
 * Formats a date as a two-digit day, a short month name and a four-digit year in the default
 * locale.
 */
package com.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String format(Date date) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
    }
}
