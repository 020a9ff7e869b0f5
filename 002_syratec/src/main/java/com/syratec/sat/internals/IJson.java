package com.syratec.sat.internals;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * An object that can write its state as JSON.
 */
public interface IJson {

    /**
     * Failure to build the JSON surfaces as JSONException.
     */
    JSONObject toJson() throws JSONException;
}
