/*
 * Backs the store interface with a private SharedPreferences file of the name given to create,
 * opened on the Application context from AppCache so that no screen's context is held.
 */
package com.quararen.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.quararen.ut.AppCache;

/** A key-value store of the given name, kept in the app's preferences. */
public class MMKVUtils implements CacheInterface {
    private final SharedPreferences prefs;

    private MMKVUtils(String name) {
        prefs = AppCache.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static MMKVUtils create(String name) {
        return new MMKVUtils(name);
    }

    @Override
    public void put(String key, String value) {
        // apply makes the value readable through get at once, while the write to disk finishes in
        // the background.
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public String get(String key) {
        // Returns null for a key that was never put.
        return prefs.getString(key, null);
    }
}
