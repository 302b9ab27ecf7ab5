package com.raldeto.tnt.mvp.common.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Time helpers in Paris time.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * @return the millis of the next hour:minute in Paris: today while it is still ahead, else
     * tomorrow.
     */
    public static long getTodayNextTimeMillis(int hour, int minute) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"));
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next.getTimeInMillis();
    }
}
