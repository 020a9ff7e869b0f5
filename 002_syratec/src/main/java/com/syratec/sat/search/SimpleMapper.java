package com.syratec.sat.search;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps the field names of a search item to the entity fields (paths) that they are read from and
 * sorted by; a field that is not mapped keeps its name.
 */
public class SimpleMapper implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, String> mappings = new HashMap<>();

    public SimpleMapper addMapping(String itemField, String entityField) {
        // A later mapping for the same item field replaces the earlier one; returning this lets
        // calls be chained.
        mappings.put(itemField, entityField);
        return this;
    }

    public String map(String itemField) {
        // An unmapped field maps to itself, so "name" stays "name".
        return mappings.getOrDefault(itemField, itemField);
    }
}
