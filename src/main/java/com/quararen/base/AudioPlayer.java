/*
 * A single shared instance that only stores the application passed to init.
 */
package com.quararen.base;

import android.app.Application;

/** The app's sound player (room sounds), set up once with the app. */
public class AudioPlayer {
    private static final AudioPlayer instance = new AudioPlayer();
    /**
     * Null until init runs.
     */
    private Application application;

    public static AudioPlayer getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}
