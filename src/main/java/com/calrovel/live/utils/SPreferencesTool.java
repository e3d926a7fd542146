package com.calrovel.live.utils;

import android.content.Context;

/** Texts kept in the app's settings file. */
public class SPreferencesTool {
    private static final String FILE = "settings";
    private static final SPreferencesTool instance = new SPreferencesTool();

    public static SPreferencesTool getInstance() {
        return instance;
    }

    /** The text under key, null when none is kept. */
    public String getStringValue(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public void putValue(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
