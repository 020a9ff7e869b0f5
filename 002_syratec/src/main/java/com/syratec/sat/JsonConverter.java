package com.syratec.sat;

import com.google.gson.Gson;

/**
 * Writes values as JSON text and reads them back.
 */
public class JsonConverter {

    /**
     * One shared Gson instance; Gson is thread-safe, so concurrent calls may use it.
     */
    private static final Gson GSON = new Gson();

    public String toJson(Object value) {
        return GSON.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
