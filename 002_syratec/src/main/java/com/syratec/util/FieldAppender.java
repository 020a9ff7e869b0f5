/*
 * Produces name=value text in two ways. An instance collects items through append and appendValue
 * and wraps the body in prefix and suffix on toString. The static methods fill such an instance
 * from an object's fields by reflection. instanceFields picks the fields, and fieldValue reads
 * each one, honouring ClassAndHash and turning failures into ShownAs text. deepToString recurses
 * into com.syratec objects and collections, guarding against cycles with an identity map passed
 * down the calls.
 */
package com.syratec.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds "prefix name=value, name=value suffix" strings, by hand or from an object's fields.
 */
public class FieldAppender {

    /**
     * The field is left out of generated strings (e.g. passwords).
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Ignore {
    }

    /**
     * Only the class name and identity hash of the field's value are printed, not its content.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ClassAndHash {
    }

    private final String separator;
    private final String operator;
    private final String prefix;
    private final String suffix;
    private final StringBuilder body = new StringBuilder();
    /**
     * True until the first item, so the separator goes only between items. For example, new
     * FieldAppender().append("id", 5).appendValue("x") gives [id=5, x].
     */
    private boolean empty = true;

    public FieldAppender() {
        this(", ", "=", "[", "]");
    }

    public FieldAppender(String separator, String operator, String prefix, String suffix) {
        this.separator = separator;
        this.operator = operator;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public FieldAppender append(Object name, Object value) {
        nextItem();
        // The name is appended through its own toString, so a null name prints as null.
        body.append(name).append(operator).append(valueToString(value));
        return this;
    }

    public FieldAppender appendValue(Object value) {
        nextItem();
        body.append(valueToString(value));
        return this;
    }

    private void nextItem() {
        if (!empty) {
            body.append(separator);
        }
        empty = false;
    }

    @Override
    public String toString() {
        return prefix + body + suffix;
    }

    /**
     * "SimpleName[field=value, ...]" from all instance fields of the object and its superclasses.
     */
    public static String objectToString(Object obj) {
        if (obj == null) {
            return "null";
        }
        FieldAppender appender = new FieldAppender();
        // Here fieldValue already returns text, which the valueToString inside append passes
        // through unchanged.
        for (Field field : instanceFields(obj.getClass())) {
            appender.append(field.getName(), fieldValue(obj, field, false));
        }
        return obj.getClass().getSimpleName() + appender;
    }

    /**
     * Like {@link #objectToString(Object)}, but field values that are objects of this project are
     * printed field by field too. An object already being printed shows as "Class@hash".
     */
    public static String deepObjectToString(Object obj) {
        return deepToString(obj, new IdentityHashMap<Object, Boolean>());
    }

    private static String deepToString(Object obj, Map<Object, Boolean> visiting) {
        if (obj == null) {
            return "null";
        }
        // Other objects are not followed, except collections: each of their items is rendered
        // deeply and the results are listed as [a, b]. Maps and arrays fall to valueToString.
        if (!isProjectObject(obj)) {
            if (obj instanceof Collection) {
                List<String> items = new ArrayList<String>();
                for (Object item : (Collection<?>) obj) {
                    items.add(deepToString(item, visiting));
                }
                return items.toString();
            }
            return valueToString(obj);
        }
        // Meeting an object that is still on the current path means a cycle, and it prints as its
        // full class name and identity hash.
        if (visiting.containsKey(obj)) {
            return classAndHash(obj);
        }
        visiting.put(obj, Boolean.TRUE);
        try {
            FieldAppender appender = new FieldAppender();
            for (Field field : instanceFields(obj.getClass())) {
                Object value = fieldValue(obj, field, true);
                // ShownAs is itself a com.syratec class, so it must bypass deepToString; otherwise
                // its text would print as ShownAs[text=...].
                appender.append(field.getName(), value instanceof ShownAs ? value : deepToString(value, visiting));
            }
            return obj.getClass().getSimpleName() + appender;
        } finally {
            // Removing the object in finally keeps only the current path in the map. An object
            // shared by two fields without a cycle is therefore printed in full both times.
            visiting.remove(obj);
        }
    }

    private static boolean isProjectObject(Object obj) {
        Class<?> cls = obj.getClass();
        return !cls.isEnum() && !cls.isArray() && cls.getName().startsWith("com.syratec.");
    }

    private static List<Field> instanceFields(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<Field>();
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
                        && !field.isAnnotationPresent(Ignore.class)) {
                    own.add(field);
                }
            }
            // Each class's fields are put in front of those already gathered, so superclass fields
            // come first. For B extends A, field a of A precedes field b of B.
            fields.addAll(0, own);
        }
        return fields;
    }

    private static Object fieldValue(Object obj, Field field, boolean raw) {
        try {
            field.setAccessible(true);
            Object value = field.get(obj);
            // ClassAndHash applies only to non-null values; a null field still prints as null.
            if (value != null && field.isAnnotationPresent(ClassAndHash.class)) {
                return new ShownAs(classAndHash(value));
            }
            return raw ? value : valueToString(value);
        } catch (IllegalAccessException | RuntimeException e) {
            // A field whose access fails, for example when setAccessible throws a
            // RuntimeException, prints as the exception's simple name in angle brackets. One
            // unreadable field therefore does not abort the whole string.
            return new ShownAs("<" + e.getClass().getSimpleName() + ">");
        }
    }

    private static String classAndHash(Object value) {
        // The identity hash is used, so an overridden hashCode is never called.
        return value.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(value));
    }

    private static String valueToString(Object value) {
        if (value instanceof Object[]) {
            return Arrays.deepToString((Object[]) value);
        }
        if (value instanceof int[]) {
            return Arrays.toString((int[]) value);
        }
        if (value instanceof long[]) {
            return Arrays.toString((long[]) value);
        }
        if (value instanceof boolean[]) {
            return Arrays.toString((boolean[]) value);
        }
        // Byte arrays show only their length, for example byte[16].
        if (value instanceof byte[]) {
            return "byte[" + ((byte[]) value).length + "]";
        }
        // Other primitive arrays, such as double[], reach String.valueOf here and print as their
        // type and hash.
        return String.valueOf(value);
    }

    /**
     * A value already turned into its final text.
     */
    private static final class ShownAs {
        private final String text;

        ShownAs(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
