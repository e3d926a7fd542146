/*
 * One static handler on the main looper, so posted work runs on the main thread whichever thread
 * posts it.
 */
package com.quararen.ut;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class MainThreadHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable r, long delayMs) {
        HANDLER.postDelayed(r, delayMs);
    }

    /** Drops r if it is still waiting to run. */
    public static void removeCallbacks(Runnable r) {
        // Matches by identity, so pass the same Runnable that was given to postDelayed.
        HANDLER.removeCallbacks(r);
    }
}
