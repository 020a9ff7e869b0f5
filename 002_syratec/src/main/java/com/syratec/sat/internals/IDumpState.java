package com.syratec.sat.internals;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * A component that can dump its internal state as JSON, for diagnostics.
 */
public interface IDumpState {

    /**
     * Failure to build the JSON surfaces as JSONException.
     */
    JSONObject dumpState() throws JSONException;
}
