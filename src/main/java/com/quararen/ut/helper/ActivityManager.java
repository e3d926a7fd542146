/*
 * Tracks live activities through lifecycle callbacks registered on the Application. An activity
 * joins the list when created, moves to the end each time it resumes, and leaves when destroyed,
 * so the last entry is the most recently resumed activity still alive. Activities created before
 * init are never listed, and the list is only updated by these callbacks.
 */
package com.quararen.ut.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The app's open activities, oldest first, kept from the Application's lifecycle callbacks once init ran. */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        // A repeat call with the same Application is ignored, so the callbacks are never
        // registered twice.
        if (application == app) return;
        // Switching to another Application unhooks the old one; the list is then cleared, since
        // its activities belong to the old one.
        if (application != null) application.unregisterActivityLifecycleCallbacks(this);
        application = app;
        activities.clear();
        app.registerActivityLifecycleCallbacks(this);
    }

    /** The activity on top, null when none is open. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { activities.add(activity); }
    @Override public void onActivityDestroyed(Activity activity) { activities.remove(activity); }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) {
        // Remove then add moves a resumed activity to the top: with [A, B], resuming A gives [B,
        // A].
        activities.remove(activity);
        activities.add(activity);
    }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
}
