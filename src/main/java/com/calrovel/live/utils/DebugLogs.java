package com.calrovel.live.utils;

import android.util.Log;

/** Debug log lines. */
public class DebugLogs {
    public static void e(String msg) {
        Log.e("DebugLogs", msg);
    }
}
