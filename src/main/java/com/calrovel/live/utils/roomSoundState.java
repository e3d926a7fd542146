package com.calrovel.live.utils;

import android.content.Context;

/** Whether the rooms' sound is on; set up once with the app. */
public class roomSoundState {
    private static final roomSoundState instance = new roomSoundState();
    private Context context;

    public static roomSoundState getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
