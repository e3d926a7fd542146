package com.calrovel.live.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates kept as "yyyy-MM-dd". */
public class TCUtils {
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Whether date (yyyy-MM-dd) is a day before today. */
    public static boolean IsYesterday(String date) {
        return date.compareTo(today()) < 0;
    }
}
