/*
 * Stand-in for the embedded browser engine library, which no registry serves: the members that
 * the browser console and the sign-in code call. It renders no pages and runs no page scripts.
 */
package com.teamdev.jxbrowser.chromium;

/** A JavaScript value: undefined, null, a string, a number, a boolean, or an object. */
public class JSValue {

    private static final JSValue NULL = new JSValue(null);
    private static final JSValue UNDEFINED = new JSValue(null);

    private final Object value;

    JSValue(Object value) {
        this.value = value;
    }

    public static JSValue createNull() {
        return NULL;
    }

    public static JSValue createUndefined() {
        return UNDEFINED;
    }

    public static JSValue create(String value) {
        return value == null ? NULL : new JSValue(value);
    }

    public static JSValue create(double value) {
        return new JSValue(value);
    }

    public static JSValue create(boolean value) {
        return new JSValue(value);
    }

    /** The script value of a Java value: Java functions become callable, other objects host objects. */
    public static JSValue of(Object javaValue) {
        if (javaValue == null) {
            return NULL;
        }
        if (javaValue instanceof JSValue) {
            return (JSValue) javaValue;
        }
        if (javaValue instanceof String) {
            return create((String) javaValue);
        }
        if (javaValue instanceof Number) {
            return create(((Number) javaValue).doubleValue());
        }
        if (javaValue instanceof Boolean) {
            return create(((Boolean) javaValue).booleanValue());
        }
        if (javaValue instanceof JSFunctionCallback) {
            return new JSFunction((JSFunctionCallback) javaValue);
        }
        return new JSJavaObject(javaValue);
    }

    public boolean isUndefined() {
        return this == UNDEFINED;
    }

    public boolean isNull() {
        return this == NULL;
    }

    public boolean isString() {
        return value instanceof String;
    }

    public String getStringValue() {
        if (!isString()) {
            throw new IllegalStateException("Not a string: " + this);
        }
        return (String) value;
    }

    public boolean isNumber() {
        return value instanceof Double;
    }

    public double getNumberValue() {
        if (!isNumber()) {
            throw new IllegalStateException("Not a number: " + this);
        }
        return (Double) value;
    }

    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    public boolean getBooleanValue() {
        if (!isBoolean()) {
            throw new IllegalStateException("Not a boolean: " + this);
        }
        return (Boolean) value;
    }

    public boolean isObject() {
        return false;
    }

    public JSObject asObject() {
        throw new IllegalStateException("Not an object: " + this);
    }

    public boolean isFunction() {
        return false;
    }

    public JSFunction asFunction() {
        throw new IllegalStateException("Not a function: " + this);
    }

    /** The Java value: a String, Double or Boolean, or null for null and undefined. */
    Object toJava() {
        return value;
    }

    @Override
    public String toString() {
        if (isUndefined()) {
            return "undefined";
        }
        return String.valueOf(value);
    }
}
