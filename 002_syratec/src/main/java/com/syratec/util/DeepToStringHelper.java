/*
 * Turns values into bounded log text. append hands each value to appendValue, which sends
 * collections, map entries and arrays to appendItems, and objects of non-enum com.syratec classes
 * to appendObject for reflective field printing. Any other value is written with its toString.
 * Every piece goes through write, which enforces the length limit. The text builder and the
 * identity map are shared by all calls, so one helper builds one dump.
 */
package com.syratec.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Builds a bounded text dump of an object graph for logs: fields of this project's objects are
 * followed up to a depth, collections and arrays show at most a number of items, and the text
 * stops at a maximum length.
 */
public class DeepToStringHelper {

    /**
     * Thrown by {@link #append} when the text reached its maximum length; the text so far is
     * kept.
     */
    public static class MaxLengthOfGeneratedStringException extends RuntimeException {

        private static final long serialVersionUID = 1L;

        public MaxLengthOfGeneratedStringException(int maxLength) {
            super("generated string reached " + maxLength + " characters");
        }
    }

    /**
     * Leave out fields whose value is null.
     */
    public static final int SUPPRESS_NULLS = 1;

    /**
     * Leave out empty collections, maps, arrays and strings.
     */
    public static final int SUPPRESS_EMPTY = 2;

    /**
     * Leave out both null and empty values.
     */
    public static final int SUPPRESS_ALL = SUPPRESS_NULLS | SUPPRESS_EMPTY;

    private final int suppress;
    private final int maxDepth;
    private final int maxItems;
    private final int maxLength;
    private final StringBuilder text = new StringBuilder();
    /**
     * Keyed by identity, so objects with their own equals are told apart. It holds only the
     * objects on the current path of nested appendObject calls.
     */
    private final Map<Object, Boolean> visiting = new IdentityHashMap<Object, Boolean>();

    public DeepToStringHelper(int suppress, int maxDepth, int maxItems, int maxLength) {
        this.suppress = suppress;
        this.maxDepth = maxDepth;
        this.maxItems = maxItems;
        this.maxLength = maxLength;
    }

    /**
     * Appends "name=value" (just the value for a null name).
     */
    public DeepToStringHelper append(String name, Object value) {
        if (name != null) {
            write(name);
            write("=");
        }
        appendValue(value, 0);
        return this;
    }

    /**
     * Whether a field is printed; subclasses may leave out more.
     */
    protected boolean isPrintableField(Field field) {
        return !Modifier.isStatic(field.getModifiers()) && !field.isSynthetic();
    }

    private void appendValue(Object value, int depth) {
        if (value == null) {
            write("null");
        } else if (value instanceof Collection) {
            appendItems(((Collection<?>) value).toArray(), depth);
        } else if (value instanceof Map) {
            // Entries whose class is outside com.syratec. are written with their own toString, so
            // their keys and values are not followed further.
            appendItems(((Map<?, ?>) value).entrySet().toArray(), depth);
        } else if (value.getClass().isArray()) {
            // Primitive arrays are boxed item by item, so appendItems can treat all arrays alike.
            int n = Array.getLength(value);
            Object[] items = new Object[n];
            for (int i = 0; i < n; i++) {
                items[i] = Array.get(value, i);
            }
            appendItems(items, depth);
        } else if (!value.getClass().isEnum() && value.getClass().getName().startsWith("com.syratec.")) {
            appendObject(value, depth);
        } else {
            write(String.valueOf(value));
        }
    }

    private void appendItems(Object[] items, int depth) {
        write("[");
        // Items sit one level deeper than their container. With maxItems 3 and five items the
        // output is [a, b, c, ... 5 items], and the count is the total.
        for (int i = 0; i < items.length && i < maxItems; i++) {
            if (i > 0) {
                write(", ");
            }
            appendValue(items[i], depth + 1);
        }
        if (items.length > maxItems) {
            write(", ... " + items.length + " items");
        }
        write("]");
    }

    private void appendObject(Object value, int depth) {
        Class<?> cls = value.getClass();
        // This is hit at maxDepth, or when the object is already on the current path (a cycle).
        // With maxDepth 2, the top object is at depth 0 and the objects in its fields are at depth
        // 1. Their field objects are at depth 2 and show as Name@hash. A list in between uses up a
        // level itself.
        if (depth >= maxDepth || visiting.containsKey(value)) {
            write(cls.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(value)));
            return;
        }
        visiting.put(value, Boolean.TRUE);
        try {
            write(cls.getSimpleName() + "{");
            boolean first = true;
            // Fields of the object's own class come first, then those of each superclass up to
            // Object.
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!isPrintableField(field)) {
                        continue;
                    }
                    Object fieldValue;
                    try {
                        field.setAccessible(true);
                        fieldValue = field.get(value);
                    } catch (IllegalAccessException | RuntimeException e) {
                        continue;
                    }
                    if (isSuppressed(fieldValue)) {
                        continue;
                    }
                    if (!first) {
                        write(", ");
                    }
                    first = false;
                    write(field.getName());
                    write("=");
                    appendValue(fieldValue, depth + 1);
                }
            }
            write("}");
        } finally {
            // Removing the object in finally keeps the map right when write throws. It also means
            // an object reached twice without a cycle is printed in full both times.
            visiting.remove(value);
        }
    }

    /**
     * Suppression is checked only for field values, not for top-level values or collection items.
     */
    private boolean isSuppressed(Object value) {
        if (value == null) {
            return (suppress & SUPPRESS_NULLS) != 0;
        }
        if ((suppress & SUPPRESS_EMPTY) == 0) {
            return false;
        }
        return value instanceof Collection && ((Collection<?>) value).isEmpty()
                || value instanceof Map && ((Map<?, ?>) value).isEmpty()
                || value instanceof CharSequence && ((CharSequence) value).length() == 0
                || value.getClass().isArray() && Array.getLength(value) == 0;
    }

    private void write(String s) {
        // With maxLength 10 and 8 characters written, writing abcd appends ab and throws, leaving
        // exactly maxLength characters.
        int room = maxLength - text.length();
        if (s.length() > room) {
            text.append(s, 0, Math.max(0, room));
            throw new MaxLengthOfGeneratedStringException(maxLength);
        }
        text.append(s);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
