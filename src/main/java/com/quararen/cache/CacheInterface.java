/*
 * Contract for string stores: put saves a value under a key, and get reads it back.
 */
package com.quararen.cache;

/** A named key-value store. */
public interface CacheInterface {
    void put(String key, String value);

    String get(String key);
}
