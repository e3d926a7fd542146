/*
 * Reports whether any of the app's activities is currently started. One shared callback object is
 * registered with the Application and counts onActivityStarted against onActivityStopped.
 * Activities started before init are not counted, so isForeground reads false until an activity
 * starts after init.
 */
package com.quararen.ut.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Whether the app is in the foreground: counts its started activities once init ran. */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static final AppLifecycleHandler INSTANCE = new AppLifecycleHandler();
    private static Application application;
    private int started;

    public static void init(Application app) {
        // Calling init again with the same Application keeps the current count; a different one
        // moves the callback over and restarts the count at zero.
        if (application == app) return;
        if (application != null) application.unregisterActivityLifecycleCallbacks(INSTANCE);
        application = app;
        INSTANCE.started = 0;
        app.registerActivityLifecycleCallbacks(INSTANCE);
    }

    public static boolean isForeground() {
        return INSTANCE.started > 0;
    }

    @Override public void onActivityStarted(Activity activity) { started++; }
    @Override public void onActivityStopped(Activity activity) { started--; }
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
