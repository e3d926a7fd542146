/*
 * Stores the application passed to init in a static field, which is null until then.
 */
package com.quararen.base.imgpicker;

import android.app.Application;

/** The image picker's helper, set up once with the app. */
public class PhotoUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
