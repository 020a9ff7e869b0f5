/*
 * Builds toString, hashCode and equals results from ordered lists of field values, which may be
 * paired with names. Callers fill a FieldsHolder or NamedFieldsHolder through chained append
 * calls, then pass it to doToString, doHashCode or doEquals. The named variants pass only the
 * values to hashing and comparison, through FieldValuesExtractor, so names affect only the string
 * form. getObjectFields fills a holder by reflection from an object's non-static fields across its
 * whole class hierarchy.
 */
package com.syratec.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class GeneralMethodsHelper {

    /**
     * Multiplier applied to the running result when combining field hash codes.
     */
    private static final int DEFAULT_HASH_PRIME = 31;

    /**
     * Initial value of the hash code calculation.
     */
    private static final int DEFAULT_HASH_INITIAL = 1;

    ////////////////////////////////////////////////////////////////

    public static class FieldsHolder extends ArrayList<Object> {

        public FieldsHolder() {
            super();
        }

        public FieldsHolder(Collection<Object> fieldsToCopy) {
            super(fieldsToCopy);
        }

        /**
         * Java picks this overload over the varargs one for a single argument, so an array passed
         * here is added as one element.
         */
        public FieldsHolder append(Object fieldValue) {
            this.add(fieldValue);
            return this;
        }

        /**
         * Calls with two or more arguments land here, and each argument becomes its own element in
         * the order given.
         */
        public FieldsHolder append(Object... fieldValues) {
            for (Object fieldValue: fieldValues)
                this.add(fieldValue);

            return this;
        }

    }

    ////////////////////////////////////////////////////////////////

    public static class NamedFieldsHolder extends ArrayList<Pair<String, Object>> {

        public NamedFieldsHolder() {
            super();
        }

        public NamedFieldsHolder(Collection<Pair<String, Object>> fieldsToCopy) {
            super(fieldsToCopy);
        }

        public NamedFieldsHolder append(String fieldName, Object fieldValue) {
            this.add(new Pair<String, Object>(fieldName, fieldValue));
            return this;
        }

        public NamedFieldsHolder append(Pair<String, Object> field) {
            super.add(field);
            return this;
        }

        public NamedFieldsHolder append(Pair<String, Object>... fields) {
            for (Pair<String, Object> field: fields)
                this.add(field);

            return this;
        }

    }

    ////////////////////////////////////////////////////////////////

    private static class FieldValuesExtractor implements Iterable<Object> {

        private final NamedFieldsHolder fields;

        public FieldValuesExtractor(NamedFieldsHolder fields) {
            if (fields == null)
                throw new NullPointerException();

            this.fields = fields;
        }

        ////////////////////////

        @Override
        public Iterator<Object> iterator() {
            return new Iterator<Object>() {
                // Each new iterator walks the holder from the start and yields only the second
                // part of each pair, so names are dropped.
                private Iterator<Pair<String, Object>> delegate = fields.iterator();
                @Override
                public boolean hasNext() {
                    return delegate.hasNext();
                }

                @Override
                public Object next() {
                    return delegate.next().second;
                }

                @Override
                public void remove() {
                    throw new UnsupportedOperationException();
                }
            };
        }
    }

    ////////////////////////////////////////////////////////////////

    private static String evalToString(Iterable<Pair<String, Object>> namedFieldsIterable, FieldAppender appender) {
        // A null iterable returns null without touching the appender. Otherwise each name and
        // value goes to the appender in list order, and the appender's own toString gives the
        // result.
        if (namedFieldsIterable == null)
            return null;

        for (Pair<String, Object> item: namedFieldsIterable)
            appender.append(item.first, item.second);

        return appender.toString();
    }

    public static String doToString(NamedFieldsHolder fields) {
        return evalToString(fields, new FieldAppender());
    }

    public static String doToString(NamedFieldsHolder fields, String separator, String operator, String prefix, String suffix) {
        return evalToString(fields, new FieldAppender(separator, operator, prefix, suffix));
    }

    ////////////////////////////////////////////////////////////////

    private static int evalHashCode(Iterable<Object> fieldsIterable, int initial, int prime) {
        if (fieldsIterable == null)
            return initial;

        int result = initial;

        // For example, with initial 1 and prime 31 over values hashing to 5 and then null: 31*1+5
        // = 36, then 31*36+0 = 1116. The int arithmetic wraps on overflow, and order matters, so
        // [a, b] and [b, a] generally hash differently.
        for (Object field: fieldsIterable)
            result = prime * result + (field == null ? 0 : field.hashCode());

        return result;
    }

    public static int doHashCode(FieldsHolder fields, int initial, int prime) {
        return evalHashCode(fields, initial, prime);
    }

    public static int doHashCode(FieldsHolder fields, int initial) {
        return doHashCode(fields, initial, DEFAULT_HASH_PRIME);
    }

    public static int doHashCode(FieldsHolder fields) {
        return doHashCode(fields, DEFAULT_HASH_INITIAL);
    }

    public static int doHashCode(NamedFieldsHolder fields, int initial, int prime) {
        // fields must not be null here, because the extractor constructor throws
        // NullPointerException before evalHashCode's null check is reached.
        return evalHashCode(new FieldValuesExtractor(fields), initial, prime);
    }

    public static int doHashCode(NamedFieldsHolder fields, int initial) {
        return doHashCode(fields, initial, DEFAULT_HASH_PRIME);
    }

    public static int doHashCode(NamedFieldsHolder fields) {
        return doHashCode(fields, DEFAULT_HASH_INITIAL);
    }

    ////////////////////////////////////////////////////////////////

    private static boolean evalEquals(Iterable<Object> fields1Iterable, Iterable<Object> fields2Iterable) {
        // The same reference, including both being null, counts as equal; exactly one null counts
        // as unequal.
        if (fields1Iterable == fields2Iterable)
            return true;
        else if (fields1Iterable == null || fields2Iterable == null)
            return false;
        else {
            Iterator<Object> fields1Iterator = fields1Iterable.iterator();
            Iterator<Object> fields2Iterator = fields2Iterable.iterator();

            while (fields1Iterator.hasNext() && fields2Iterator.hasNext()) {
                Object value1 = fields1Iterator.next();
                Object value2 = fields2Iterator.next();

                if (value1 == null ? value2 != null : !value1.equals(value2))
                    return false;
            }

            // The holders are equal only if both iterators run out together. For example, [1, 2]
            // against [1, 2, 3] matches both pairs, but the second iterator still has 3, so the
            // result is false.
            return !fields1Iterator.hasNext() && !fields2Iterator.hasNext();
        }
    }


    public static boolean doEquals(FieldsHolder fields1, FieldsHolder fields2) {
        return evalEquals((Iterable<Object>) fields1, (Iterable<Object>) fields2);
    }

    public static boolean doEquals(NamedFieldsHolder fields1, NamedFieldsHolder fields2) {
        // These checks run before wrapping because the extractor constructor rejects null. Only
        // values are compared, so holders with different names but equal values in the same order
        // are equal.
        if (fields1 == fields2)
            return true;
        else if (fields1 == null || fields2 == null)
            return false;
        else
            return evalEquals(new FieldValuesExtractor(fields1), new FieldValuesExtractor(fields2));
    }

    ////////////////////////////////////////////////////////////////

    public static FieldsHolder getObjectFields(Object object) {
        if (object == null)
            return null;

        FieldsHolder fields = new FieldsHolder();

        try {
            // Walks from the runtime class up through each superclass, so subclass fields come
            // before inherited ones.
            for (Class<?> cls = object.getClass(); cls != null; cls = cls.getSuperclass()) {
                for (Field field: cls.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {

                        try {
                            field.setAccessible(true);

                            // With two arguments this resolves to the varargs append, so the name
                            // and the value become two consecutive elements.
                            fields.append(field.getName(), field.get(object));
                        } catch (IllegalAccessException ignored) {
                            // An inaccessible field still contributes its name and a placeholder,
                            // which keeps the later positions aligned.
                            fields.append(field.getName(), "<exception>");
                        }

                    }
                }
            }

        } catch (Exception e) {
            // Any other failure, such as a runtime exception from setAccessible, throws away the
            // partly filled holder and returns null.
            System.err.println("Exception obtaining object fields: " + e);
            return null;
        }

        return fields;
    }

}
