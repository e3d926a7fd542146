/*
 * Static wrappers over android.util.Log. The plain methods use TAG, except the i overload that
 * takes its own tag; log writes msg under TAG and returns a Logger that uses that same msg as its
 * tag.
 */
package com.quararen.logger;

import android.util.Log;

import com.galmeto.base.config.SavaLogConfig;

/** The app's log: log(msg) logs and gives a logger tagged msg, whose d(msg) logs under that tag. */
public class LogUtil {
    private static final String TAG = "LiveApp";
    private static SavaLogConfig config = new SavaLogConfig();

    public static void setConfig(SavaLogConfig c) {
        config = c;
    }

    public static Logger log(String msg) {
        // String.valueOf turns a null message into the text "null", so Log always receives a
        // non-null string.
        Log.d(TAG, String.valueOf(msg));
        return new Logger(msg);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        /**
         * Logs under the tag given at creation: log("Player").d("start") writes "Player" under
         * TAG, then "start" under the tag "Player".
         */
        public void d(String msg) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
