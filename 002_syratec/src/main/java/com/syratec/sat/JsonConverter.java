package com.syratec.sat;

import com.google.gson.Gson;

/**
 * Writes values as JSON text.
 */
public class JsonConverter {

    private static final Gson GSON = new Gson();

    public String toJson(Object value) {
        return GSON.toJson(value);
    }
}
