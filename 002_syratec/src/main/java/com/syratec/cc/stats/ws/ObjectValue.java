/*
 * Holds one statistics object's name and its field values by field name; the constructor copies
 * the given map into a new HashMap, and a null map gives an empty one.
 */
package com.syratec.cc.stats.ws;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The statistics of one object: its name and its fields by name.
 */
public class ObjectValue implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String objectName;
    public final Map<String, String> object;

    public ObjectValue(String objectName, Map<String, String> object) {
        this.objectName = objectName;
        this.object = object == null ? new HashMap<String, String>() : new HashMap<String, String>(object);
    }

    @Override
    public String toString() {
        // Prints the name followed by the map, e.g. Agent1{State=Ready}.
        return objectName + object;
    }
}
