/*
 * Parses a feed date string into a Date by trying the RFC 822 pattern first and the ISO 8601
 * pattern second. The matched fields go through zoneMinutes for the offset and through toDate.
 * toDate builds a strict UTC Calendar from the fields and subtracts the offset.
 */
package com.mivorio.dev235401.app369533;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses feed dates: RFC 822 (RSS 2.0) and ISO 8601 / W3C-DTF (Atom, dc:date).
 */
public final class DateParser {
    // [weekday,] day month year hour:minute[:second] [zone]
    private static final Pattern RFC822 = Pattern.compile(
            "(?:[A-Za-z]{3},?\\s+)?(\\d{1,2})\\s+([A-Za-z]{3})[A-Za-z]*\\s+(\\d{2,4})\\s+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?\\s*([+-]\\d{4}|[A-Za-z]+)?");
    // date[Thour:minute[:second[.fraction]][zone]]
    private static final Pattern ISO8601 = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})(?:[Tt ](\\d{2}):(\\d{2})(?::(\\d{2})(?:[.,](\\d+))?)?\\s*([Zz]|[+-]\\d{2}:?\\d{2})?)?");
    /**
     * Three letters per month, so indexOf gives 0, 3, 6 up to 33 for a month name, and month / 3
     * its zero-based number.
     */
    private static final String MONTHS = "janfebmaraprmayjunjulaugsepoctnovdec";
    /**
     * ZONE_HOURS[i] is the offset in hours for ZONES[i], so the two arrays must keep the same
     * length and order.
     */
    private static final String[] ZONES = {"UT", "GMT", "UTC", "Z", "EST", "EDT", "CST", "CDT", "MST", "MDT", "PST", "PDT"};
    private static final int[] ZONE_HOURS = {0, 0, 0, 0, -5, -4, -6, -5, -7, -6, -8, -7};

    private DateParser() {
    }

    /**
     * Returns null when the string matches neither format or holds an invalid field. A missing
     * zone is read as UTC.
     */
    public static Date parse(String s) {
        if (s == null) return null;
        s = s.trim();
        Matcher m = RFC822.matcher(s);
        if (m.matches()) {
            // Text that is not one of the twelve names gives either -1 or an index not divisible
            // by 3 (e.g. "anf" gives 1); both are rejected below.
            int month = MONTHS.indexOf(m.group(2).toLowerCase(Locale.US));
            int year = Integer.parseInt(m.group(3));
            // Two-digit years 00–49 become 2000–2049 and 50–99 become 1950–1999; e.g. 98 gives
            // 1998 and 07 gives 2007.
            if (m.group(3).length() == 2) year += year < 50 ? 2000 : 1900;
            Integer offset = zoneMinutes(m.group(7));
            if (month % 3 != 0 || offset == null) return null;
            return toDate(year, month / 3, m.group(1), m.group(4), m.group(5), m.group(6), null, offset);
        }
        m = ISO8601.matcher(s);
        if (m.matches()) {
            // The ISO pattern only admits Z or a numeric offset, and both resolve to a number, so
            // offset is not null here.
            Integer offset = zoneMinutes(m.group(8));
            // Month 1–12 becomes Calendar's 0–11; a month of 13 becomes 12, which the strict
            // calendar rejects in toDate.
            return toDate(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, m.group(3),
                    m.group(4), m.group(5), m.group(6), m.group(7), offset);
        }
        return null;
    }

    /** Offset east of UTC in minutes; 0 for no zone, null for an unknown name. */
    private static Integer zoneMinutes(String zone) {
        if (zone == null) return 0;
        char sign = zone.charAt(0);
        if (sign == '+' || sign == '-') {
            // Accepts both +hhmm and ±hh:mm: "+05:30" becomes "0530", which gives 5*60+30 = 330,
            // and "-0800" gives -480.
            String digits = zone.substring(1).replace(":", "");
            int minutes = Integer.parseInt(digits.substring(0, 2)) * 60 + Integer.parseInt(digits.substring(2));
            return sign == '-' ? -minutes : minutes;
        }
        for (int i = 0; i < ZONES.length; i++) {
            // Named zones match case-insensitively; "est" gives -5*60 = -300.
            if (ZONES[i].equalsIgnoreCase(zone)) return ZONE_HOURS[i] * 60;
        }
        return null;
    }

    private static Date toDate(int year, int month, String day, String hour, String minute,
            String second, String fraction, int offsetMinutes) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        // Clearing first leaves unset fields such as milliseconds at zero rather than at the
        // current time.
        c.clear();
        // In strict mode getTimeInMillis throws for out-of-range fields, such as day 31 in April
        // or hour 24; the exception is caught below.
        c.setLenient(false);
        c.set(year, month, Integer.parseInt(day), hour == null ? 0 : Integer.parseInt(hour),
                minute == null ? 0 : Integer.parseInt(minute), second == null ? 0 : Integer.parseInt(second));
        if (fraction != null) {
            // The fraction is padded and cut to three digits: ".5" gives 500 ms and ".123456"
            // gives 123.
            c.set(Calendar.MILLISECOND, Integer.parseInt((fraction + "00").substring(0, 3)));
        }
        try {
            // Local time minus the eastward offset gives UTC: 12:00 at +0200 becomes 10:00 UTC.
            return new Date(c.getTimeInMillis() - offsetMinutes * 60000L);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
