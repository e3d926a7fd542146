/*
 * Holds one process-wide store in a static field; getCache returns null until setCache has run.
 */
package com.quararen.cache;

/** The app's default store, set at start. */
public class CacheManager {
    private static CacheInterface cache;

    public static void setCache(CacheInterface c) {
        cache = c;
    }

    public static CacheInterface getCache() {
        return cache;
    }
}
