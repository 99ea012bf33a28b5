/*
 * Wraps Gson for parsing and serializing, creating a fresh default Gson on every call. Every
 * method catches exceptions and returns null instead of throwing, so callers must check for null.
 */
package com.zenvolio.water.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {

    public static Gson gson() {
        GsonBuilder builder = new GsonBuilder();
        return builder.create();
    }

    /**
     * T is unchecked: it is inferred from the caller's assignment, while the actual structure that
     * is parsed comes from the token's runtime type.
     */
    public static <T> T fromJson(String json, TypeToken token) {
        try {
            Type type = token.getType();
            return gson().fromJson(json, type);
        } catch (Exception e) {
            Logger.logMessage(e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object data) {
        String json = null;
        try {
            json = gson().toJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * This overload is chosen at compile time for List arguments and behaves exactly like
     * toJson(Object).
     */
    public static String toJson(List<?> data){
        String json = null;
        try {
            json = gson().toJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
