/*
 * Installs one shared handler as the JVM default for uncaught exceptions; it logs each crash with
 * the thread's name and then passes the exception to the handler it replaced.
 */
package com.galmeto.base.utils;

import android.content.Context;
import android.util.Log;

/** Logs an uncaught exception of the app before the previous handler ends the process. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Returning early on a repeated init keeps previous from pointing at this handler, which
        // would make uncaughtException call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) return;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashHandler", "crash in " + t.getName(), e);
        // When no earlier handler existed, the exception is only logged.
        if (previous != null) previous.uncaughtException(t, e);
    }
}
