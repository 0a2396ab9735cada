/*
 * Plain Gson conversions; malformed JSON gives null instead of an exception.
 */
package com.velvabex.zww.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class Jsons {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    /**
     * Only JsonParseException is caught; malformed text returns null, so callers must check for
     * null instead of catching an exception.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the one shared Gson with default settings, so fromJson reads back the field names this
     * method writes.
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
