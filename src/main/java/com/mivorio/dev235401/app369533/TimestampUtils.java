package com.mivorio.dev235401.app369533;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Timestamps for last_update columns: fixed-width UTC strings, so string order is time order.
 */
public final class TimestampUtils {
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private static long last;

    static {
        FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private TimestampUtils() {
    }

    /**
     * Each call returns a later value than the one before, even within the same millisecond, so a
     * refresh cutoff never equals a row stamp of an earlier refresh.
     */
    public static synchronized String currentTimestamp() {
        last = Math.max(System.currentTimeMillis(), last + 1);
        return FORMAT.format(new Date(last));
    }
}
