/*
 * Parses a date string with the given SimpleDateFormat pattern into a Calendar in the default time
 * zone. A string that does not fit the pattern throws ParseException.
 */
package co.prisavan.ad.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class DateUtil {

    public static Calendar parseDate(String dateStr, String format) throws ParseException {
        Calendar date = Calendar.getInstance();
        SimpleDateFormat simpleFormat = new SimpleDateFormat(format);
        date.setTime(simpleFormat.parse(dateStr));
        return date;
    }

}
