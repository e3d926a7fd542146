/*
 * Holds one shared Gson and uses it for every conversion; a Gson instance can be shared across
 * threads.
 */
package com.galmeto.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** JSON text to and from objects. */
public class JsonUtil {
    private static final JsonUtil INSTANCE = new JsonUtil();
    private final Gson gson = new Gson();

    public static JsonUtil getInstance() {
        return INSTANCE;
    }

    public String toJson(Object o) {
        return gson.toJson(o);
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public <T> List<T> fromJsonArray(String json, Class<T> cls) {
        // getParameterized builds the type List<cls>, so elements come back as cls objects rather
        // than the maps that a raw List class would produce.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
