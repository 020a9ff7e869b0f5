package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.LocalHomes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.FinderException;

/**
 * Reads the configuration properties under one root name, kept in the server's configuration
 * table; a property "x" is stored under "root.x".
 */
public class VccConfig {

    private final String root;

    public VccConfig(String root) {
        this.root = root;
    }

    /** Every value of the property, in stored order; empty when there is none. */
    public List<String> getMultiStringProperty(String name) {
        List<String> values = new ArrayList<String>();
        // Looked up under root plus "." plus name: root "agent" and name "timeout" read
        // "agent.timeout".
        for (VccConfigLocal entry : find(name)) {
            values.add(entry.getPropertyValue());
        }
        return values;
    }

    /** The first value of the property, or null. */
    private String getStringProperty(String name) {
        List<String> values = getMultiStringProperty(name);
        return values.isEmpty() ? null : values.get(0);
    }

    /** The property as an int; the default when it is missing or not a number. */
    public int getIntProperty(String name, int defaultValue) {
        String value = getStringProperty(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are trimmed, so " 30 " gives 30; "3.5" or "" gives the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The property as a boolean; the default when it is missing. */
    public boolean getBooleanProperty(String name, boolean defaultValue) {
        String value = getStringProperty(name);
        // Only "true", in any case, gives true: a stored "yes" gives false, not the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    private Collection<VccConfigLocal> find(String name) {
        try {
            // A FinderException gives an empty list, so a failed lookup reads the same as a
            // missing property.
            return LocalHomes.getVccConfigHome(true).findAllByPropertyName(root + "." + name);
        } catch (FinderException e) {
            return new ArrayList<VccConfigLocal>();
        }
    }
}
