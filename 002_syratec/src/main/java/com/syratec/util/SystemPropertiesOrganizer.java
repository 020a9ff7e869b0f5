package com.syratec.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Typed settings read from Java system properties, each with a name and a default. Classes list
 * their settings as static fields; {@link #collectAllProperties} finds them.
 */
public final class SystemPropertiesOrganizer {

    /**
     * A named setting.
     */
    public interface Property<T> {

        String getName();

        T get();

        T getDefaultValue();
    }

    /**
     * A setting stored in a system property; a missing or unreadable value gives the default.
     */
    public abstract static class AbstractProperty<T> implements Property<T> {

        private final String name;
        private final T defaultValue;

        protected AbstractProperty(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public T getDefaultValue() {
            return defaultValue;
        }

        @Override
        public T get() {
            // Read on every call with no caching, so a System.setProperty change shows at the next
            // get.
            String text = System.getProperty(name);
            if (text == null) {
                return defaultValue;
            }
            try {
                // Trimmed first, so " 42 " reads as 42. NumberFormatException is an
                // IllegalArgumentException, so an unreadable number gives the default. The default
                // itself is not passed through check.
                return check(parse(text.trim()));
            } catch (IllegalArgumentException e) {
                return defaultValue;
            }
        }

        /**
         * Stores the value as the system property; it must be readable as this setting's type.
         */
        protected void setText(String text) {
            // Parsing first makes bad text throw before the property changes. The trimmed text is
            // stored as given, not the checked value, so an out-of-range long is held within
            // bounds on each get.
            check(parse(text.trim()));
            System.setProperty(name, text.trim());
        }

        protected void setValue(T value) {
            // Here the checked value is stored.
            setText(String.valueOf(check(value)));
        }

        /**
         * @throws IllegalArgumentException when the text is not a value of this type
         */
        protected abstract T parse(String text);

        /**
         * The value as it may be used, e.g. held within bounds.
         */
        protected T check(T value) {
            return value;
        }

        @Override
        public String toString() {
            return name + "=" + get();
        }
    }

    public static class StringProperty extends AbstractProperty<String> {

        public StringProperty(String name, String defaultValue) {
            super(name, defaultValue);
        }

        @Override
        protected String parse(String text) {
            return text;
        }
    }

    public static class BooleanProperty extends AbstractProperty<Boolean> {

        public BooleanProperty(String name, boolean defaultValue) {
            super(name, defaultValue);
        }

        @Override
        protected Boolean parse(String text) {
            // Boolean.valueOf reads any other text as false, so "yes" or "1" would silently be
            // false; this makes them fall back to the default.
            if (!"true".equalsIgnoreCase(text) && !"false".equalsIgnoreCase(text)) {
                throw new IllegalArgumentException("not a boolean: " + text);
            }
            return Boolean.valueOf(text);
        }
    }

    public static class IntegerProperty extends AbstractProperty<Integer> {

        public IntegerProperty(String name, int defaultValue) {
            super(name, defaultValue);
        }

        @Override
        protected Integer parse(String text) {
            // "+5" is accepted, while "5.0" and "0x10" fail and give the default.
            return Integer.valueOf(text);
        }
    }

    /**
     * A long setting, held within optional bounds (null for no bound).
     */
    public static class LongProperty extends AbstractProperty<Long> {

        private final Long min;
        private final Long max;

        public LongProperty(String name, long defaultValue) {
            this(name, defaultValue, null, null);
        }

        public LongProperty(String name, long defaultValue, Long min, Long max) {
            super(name, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        protected Long parse(String text) {
            return Long.valueOf(text);
        }

        @Override
        protected Long check(Long value) {
            // With min 1 and max 10, 0 gives 1 and 50 gives 10. If min exceeds max, max wins.
            long result = value;
            if (min != null && result < min) {
                result = min;
            }
            if (max != null && result > max) {
                result = max;
            }
            return result;
        }
    }

    /**
     * A handle that can also change a setting.
     */
    public static class WriteableProperty<T> implements Property<T> {

        private final AbstractProperty<T> property;

        public WriteableProperty(AbstractProperty<T> property) {
            this.property = property;
        }

        @Override
        public String getName() {
            return property.getName();
        }

        @Override
        public T get() {
            return property.get();
        }

        @Override
        public T getDefaultValue() {
            return property.getDefaultValue();
        }

        public void set(T value) {
            property.setValue(value);
        }

        /**
         * @throws IllegalArgumentException when the text is not a value of this setting's type
         */
        public void set(String value) {
            // The text is trimmed before it is stored.
            property.setText(value);
        }

        @Override
        public String toString() {
            return property.toString();
        }
    }

    private SystemPropertiesOrganizer() {
    }

    /**
     * The settings held in the static fields of the class (and of its superclasses when asked).
     */
    public static Collection<Property<?>> collectAllProperties(Class<?> cls, boolean includeSuperclasses) {
        List<Property<?>> result = new ArrayList<Property<?>>();
        // The walk stops at Object. Fields of implemented interfaces are not searched.
        for (Class<?> c = cls; c != null && c != Object.class; c = includeSuperclasses ? c.getSuperclass() : null) {
            for (Field field : c.getDeclaredFields()) {
                // Instance fields are skipped, and so is a field declared with a type other than a
                // Property type, even if it holds one.
                if (Modifier.isStatic(field.getModifiers()) && Property.class.isAssignableFrom(field.getType())) {
                    try {
                        // Lets private fields be read. Reading a static field initializes its
                        // class if needed, so the settings exist.
                        field.setAccessible(true);
                        Property<?> property = (Property<?>) field.get(null);
                        // A field still null is skipped.
                        if (property != null) {
                            result.add(property);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("cannot read " + field, e);
                    }
                }
            }
        }
        // The order follows getDeclaredFields, which is unspecified.
        return result;
    }
}
