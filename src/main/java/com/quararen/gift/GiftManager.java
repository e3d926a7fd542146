/*
 * Process-wide singleton that holds the Application handed to init; a later init replaces the
 * earlier one.
 */
package com.quararen.gift;

import android.app.Application;

/** The gift module, set up once with the app. */
public class GiftManager {
    /**
     * Created eagerly when the class loads.
     */
    private static final GiftManager instance = new GiftManager();
    private Application application;

    public static GiftManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}
