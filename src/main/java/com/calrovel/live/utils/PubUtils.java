package com.calrovel.live.utils;

import android.app.Activity;
import android.view.WindowManager;

public class PubUtils {
    /** Hides the status bar over the activity. */
    public static void hideStatus(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
