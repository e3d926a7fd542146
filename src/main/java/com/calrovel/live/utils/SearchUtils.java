package com.calrovel.live.utils;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** The hosts the user has watched, kept in the preferences. */
public class SearchUtils {
    private static final String FILE = "search", KEY = "browse";

    public static void setBrowse(Context context, String uid) {
        Set<String> browsed = new HashSet<>(context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getStringSet(KEY, new HashSet<>()));
        browsed.add(uid);
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putStringSet(KEY, browsed).apply();
    }
}
