/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A JavaScript object and its properties. */
public class JSObject extends JSValue {

    private final Map<String, JSValue> properties = new LinkedHashMap<>();

    JSObject() {
        super(null);
    }

    @Override
    public boolean isObject() {
        return true;
    }

    @Override
    public JSObject asObject() {
        return this;
    }

    /** Sets the property to the script value of the Java value (see {@link JSValue#of}). */
    public synchronized boolean setProperty(String name, Object value) {
        properties.put(name, JSValue.of(value));
        return true;
    }

    public synchronized JSValue getProperty(String name) {
        JSValue value = properties.get(name);
        return value != null ? value : JSValue.createUndefined();
    }

    public synchronized boolean hasProperty(String name) {
        return properties.containsKey(name);
    }

    public synchronized boolean removeProperty(String name) {
        return properties.remove(name) != null;
    }

    public synchronized List<String> getPropertyNames() {
        return new ArrayList<>(properties.keySet());
    }

    @Override
    Object toJava() {
        return this;
    }

    @Override
    public String toString() {
        return "[object Object]";
    }
}
