/*
 * Tracks a half-day position, starting from the current time, and turns it into a string key and a
 * display date. next and previous step that position by half a day.
 */
package com.bridarel.devotion;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DevotionDate {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd", Locale.US);
    private Calendar calendar = new GregorianCalendar();
    private boolean isPm = calendar.get(Calendar.AM_PM) == Calendar.PM;

    private String buildKey() {
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Month and day are zero-padded, so 5 March in the afternoon gives "day_03_05_pm".
        return "day_" + (String.valueOf(month).length() == 1 ? "0" + month : String.valueOf(month))
                + "_" + (String.valueOf(day).length() == 1 ? "0" + day : String.valueOf(day))
                + "_" + (isPm ? "pm" : "am");
    }

    public String getKey() {
        return buildKey();
    }

    public String getDisplayDate() {
        return dateFormat.format(calendar.getTime());
    }

    public boolean isPm() {
        return isPm;
    }

    public String next() {
        // Only leaving pm changes the day: pm goes to the next day's am, and am goes to the same
        // day's pm.
        if (isPm) {
           calendar.add(Calendar.DATE, 1);
        }
        isPm = !isPm;
        return buildKey();
    }

    public String previous() {
        if (!isPm) {
           calendar.add(Calendar.DATE, -1);
        }
        isPm = !isPm;
        return buildKey();
    }

}
