/*
 * Wraps one shared Gson instance to convert between JSON text and objects or lists, logging or
 * swallowing parse failures instead of throwing them.
 */
package com.obsavel.enjoystatisticssdk.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.LinkedList;
import java.util.List;

/**
 * 
 * gson序列化调用类
 *
 */
public final class GsonHelper {

    private static Gson gson = new Gson();


    /**
     * Returns the parsed value typed as Object, so callers must cast. Invalid JSON is logged and
     * yields null.
     */
    public static <T> Object fromJson(String json, Class<T> clazz) {
        Object object = null;
        try {
            object = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            Logger2.logError(e.getMessage());
        }
        return object;
    }


    /**
     * A null or empty string, non-array JSON or a parse error gives an empty list. If an element
     * fails after others succeeded, the earlier ones stay in the returned list.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        List<T> objectList = new LinkedList<>();
        if (TextUtils.isEmpty(json)) {
            return objectList;
        }

        JsonParser parser = new JsonParser();
        try {
            JsonArray jsonElements = parser.parse(json).getAsJsonArray();
            for (JsonElement element : jsonElements) {
                objectList.add(gson.fromJson(element, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return objectList;
    }

    public static String toJson(Object object) {
        String json = null;

        // Null input returns null rather than the JSON text "null".
        if (object == null) {
            return json;
        }

        try {
            json = gson.toJson(object);
        } catch (JsonSyntaxException e) {
        }

        return json;
    }
}
