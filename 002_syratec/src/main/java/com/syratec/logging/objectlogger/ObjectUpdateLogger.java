/*
 * Detects which simple properties of an object changed between two moments, using reflection. The
 * constructor scans the type's public methods once into a getter table. doSnapshot reads every
 * getter into a map. fixChanges reads again, reports each differing value to an
 * ITransactionChangesCollector and makes the new reading the next baseline. Calls must start with
 * doSnapshot; each later fixChanges then compares against the previous reading.
 */
package com.syratec.logging.objectlogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import com.syratec.logging.interfaces.ITransactionChangesCollector;

/**
 * Finds the changed properties of an object: {@link #doSnapshot} keeps the values of the
 * object's simple properties (public getters of the given type that return primitives,
 * wrappers, strings, enums or dates), {@link #fixChanges} reports each property whose value
 * differs from the snapshot.
 */
public class ObjectUpdateLogger<T> {

    private final Class<T> type;
    private final String objectName;
    /**
     * The TreeMap keeps property names sorted, so values are read and changes reported in
     * alphabetical order. If a getX and an isX yield the same name, whichever getMethods lists
     * later wins, and that order is unspecified.
     */
    private final Map<String, Method> getters = new TreeMap<String, Method>();
    /**
     * Stays null until doSnapshot is called; fixChanges refuses to run while it is null.
     */
    private Map<String, Object> snapshot;

    public ObjectUpdateLogger(Class<T> type) {
        this(type, type.getSimpleName());
    }

    public ObjectUpdateLogger(Class<T> type, String objectName) {
        this.type = type;
        this.objectName = objectName;
        for (Method method : type.getMethods()) {
            String property = propertyName(method);
            if (property != null) {
                getters.put(property, method);
            }
        }
    }

    private static String propertyName(Method method) {
        // Only non-static getters with no parameters that return a simple type count, and methods
        // declared on Object are excluded.
        if (method.getParameterCount() != 0 || Modifier.isStatic(method.getModifiers())
                || method.getDeclaringClass() == Object.class || !isSimple(method.getReturnType())) {
            return null;
        }
        String name = method.getName();
        if (name.startsWith("get") && name.length() > 3) {
            // Only the first letter after the prefix is lowercased: getName gives name, and getURL
            // gives uRL.
            return Character.toLowerCase(name.charAt(3)) + name.substring(4);
        }
        // The is prefix counts only for boolean or Boolean results, so an isCount() that returns
        // int is ignored.
        if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return Character.toLowerCase(name.charAt(2)) + name.substring(3);
        }
        return null;
    }

    private static boolean isSimple(Class<?> cls) {
        // Because && binds tighter than ||, void is excluded only from the primitive test. Number
        // takes in the numeric wrappers and types such as BigDecimal, and the Date test also
        // accepts subclasses such as java.sql.Timestamp.
        return cls.isPrimitive() && cls != void.class || Number.class.isAssignableFrom(cls) || cls == Boolean.class
                || cls == Character.class || cls == String.class || cls.isEnum() || java.util.Date.class.isAssignableFrom(cls);
    }

    public void doSnapshot(T object) {
        snapshot = read(object);
    }

    /**
     * Reports to the collector every property that changed since the snapshot.
     *
     * @throws IllegalStateException when no snapshot was taken
     */
    public void fixChanges(T object, ITransactionChangesCollector collector) {
        if (snapshot == null) {
            throw new IllegalStateException("no snapshot of " + type.getName());
        }
        Map<String, Object> current = read(object);
        for (Map.Entry<String, Object> entry : current.entrySet()) {
            Object old = snapshot.get(entry.getKey());
            // Objects.equals treats two nulls as equal, so a property that stays null is not
            // reported.
            if (!Objects.equals(old, entry.getValue())) {
                collector.addChange(objectName, entry.getKey(), old, entry.getValue());
            }
        }
        // The fresh reading becomes the baseline, so a second fixChanges reports only what changed
        // since the first.
        snapshot = current;
    }

    private Map<String, Object> read(T object) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Method> entry : getters.entrySet()) {
            try {
                values.put(entry.getKey(), entry.getValue().invoke(object));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot read " + entry.getKey(), e);
            } catch (InvocationTargetException e) {
                // The getter's own exception is passed as the cause, so logs show it rather than
                // the reflection wrapper.
                throw new IllegalStateException("cannot read " + entry.getKey(), e.getCause());
            }
        }
        return values;
    }
}
