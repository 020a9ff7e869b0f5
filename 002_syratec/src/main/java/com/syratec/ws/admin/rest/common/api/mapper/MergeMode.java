package com.syratec.ws.admin.rest.common.api.mapper;

import com.syratec.helper.CheckedConsumer;
import com.syratec.ws.admin.rest.common.api.util.Coalesce;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import lombok.NonNull;

import org.apache.commons.lang.BooleanUtils;

/**
 * Different expectation depending on whether we are going to create or
 * modify an object. Number of steps of particular merging could be configured using
 * the fluent API provided by the interfaces in this class, i.e. { {@link StringSupplier},
 * {@link ListSupplier}, {@link IntegerSupplier} etc}.
 *
 * <p>Example:
 * <pre><code>
 * mergeMode.getFrom(rProject::getName).setSneaky(entity::setName);
 * mergeMode.getFrom(rProject::getPriority).withDefault("0").set(entity::setPriority);
 * {@literal mergeMode.getFrom(rProject::getTags).set(entity.getTags()::setAll)}
 *  </code></pre>
 *
 * @see com.syratec.ws.admin.rest.common.api.mapper
 */
public enum MergeMode {

    /**
     * For complete replacing of values, where we insert the new value or the default value if not present in the source data
     */
    CREATE {

        // Supplier value wins; the default is used only when it yields null, and the consumer may
        // still get null when both are null.
        @Override
        <V> void apply(Consumer<V> valueConsumer, Supplier<V> valueSupplier, Supplier<V> defaultValueSupplier) {
            V value = Coalesce.coalesce(valueSupplier, defaultValueSupplier);
            valueConsumer.accept(value);
        }
    },

    /**
     * The old value will be changed only if non-null value is present in source data
     */
    PATCH {
        // The default supplier is ignored here, so withDefault has no effect in PATCH mode.
        @Override
        <V> void apply(Consumer<V> valueConsumer, Supplier<V> valueSupplier, Supplier<V> defaultValueSupplier) {
            V value = valueSupplier.get();
            if (value != null) {
                valueConsumer.accept(value);
            }
        }
    };

    abstract <V> void apply(Consumer<V> valueConsumer, Supplier<V> valueSupplier, Supplier<V> defaultValueSupplier);


    /**
     * Main entry point for a fluent API of merge modes
     */
    public <V> DefaultValueStep<V> getFrom(Supplier<V> valueSupplier) {
        return new Builder<>(this, valueSupplier);
    }

    /**
     * Helper for {@link Boolean} values. The default value is false; a default given as a string
     * is parsed with {@link BooleanUtils#toBoolean(String)}. In case of PATCH mode, null values are ignored.
     */
    public DefaultValueFromStringStep<Boolean> getFrom(BooleanSupplier booleanSupplier) {
        BuilderFromString<Boolean> builder = new BuilderFromString<>(this, booleanSupplier, BooleanUtils::toBoolean);
        // Booleans default to false instead of null, so CREATE always sets a non-null value unless
        // withDefault supplies null.
        builder.defaultValueSupplier = () -> false;
        return builder;
    }

    /**
     * General helper to start list merging fluent API, in PATCH mode the collection would be replaced
     * only for non-null source value.
     */
    public <T> DefaultValueStep<List<T>> getFrom(ListSupplier<T> listSupplier) {
        Builder<List<T>> builder = new Builder<>(this, listSupplier);
        // Lists default to an immutable empty list, so the consumer must not mutate the value it
        // receives.
        builder.defaultValueSupplier = () -> ImmutableList.of();
        return builder;
    }

    public DefaultValueStep<String> getFrom(StringSupplier stringSupplier) {
        Builder<String> builder = new Builder<>(this, stringSupplier);
        // Strings default to empty so CREATE never sets null unless withDefault supplies null.
        builder.defaultValueSupplier = () -> "";
        return builder;
    }


    /**
     * No built-in default: CREATE sets null when the source is null and no withDefault is given.
     */
    public DefaultValueFromStringStep<Integer> getFrom(IntegerSupplier intSupplier) {
        return new BuilderFromString<>(this, intSupplier, Integer::valueOf);
    }

    public DefaultValueFromStringStep<Long> getFrom(LongSupplier longSupplier) {
        return new BuilderFromString<>(this, longSupplier, Long::valueOf);
    }

    public interface ValueSetterStep<V> {
        MergeMode set(Consumer<V> valueConsumer);

        /**
         * Checked exceptions from the setter become a server-error RestAdminException; unchecked
         * ones are also caught and wrapped.
         */
        default MergeMode setSneaky(CheckedConsumer<V, Exception> valueConsumer) {
            return set(t -> {
                try {
                    valueConsumer.accept(t);
                } catch (Exception e) {
                    throw RestAdminException.serverError(e, "Failed to merge property value.");
                }
            });
        }
    }

    public interface DefaultValueStep<V> extends ValueSetterStep<V>{
        ValueSetterStep<V> withDefault(Supplier<V> defaultValueSupplier);
    }

    public interface DefaultValueFromStringStep<V> extends DefaultValueStep<V> {
        ValueSetterStep<V> withDefault(String defaultValueSupplierFromStringValue);
    }

    public interface StringSupplier extends Supplier<String> {}
    public interface IntegerSupplier extends Supplier<Integer> {}
    public interface LongSupplier extends Supplier<Long> {}
    public interface BooleanSupplier extends Supplier<Boolean> {}
    public interface ListSupplier<T> extends Supplier<List<T>> {}


    /**
     * The single builder is mutable and not thread-safe; withDefault replaces the default given by
     * the getFrom overload.
     */
    private static class Builder<V> implements DefaultValueStep<V> {
        private final MergeMode mode;
        private final Supplier<V> valueSupplier;
        Supplier<V> defaultValueSupplier = () -> null;

        public Builder(MergeMode mode, @NonNull Supplier<V> valueSupplier) {
            this.mode = mode;
            this.valueSupplier = valueSupplier;
        }

        @Override
        public ValueSetterStep<V> withDefault(Supplier<V> defaultValueSupplier) {
            this.defaultValueSupplier = defaultValueSupplier;
            return this;
        }

        @Override
        public MergeMode set(Consumer<V> valueConsumer) {
            // The value is merged right away at set(); the returned mode allows chaining further
            // merges.
            mode.apply(valueConsumer, valueSupplier, defaultValueSupplier);
            return mode;
        }
    }

    private static class BuilderFromString<V> extends Builder<V> implements DefaultValueFromStringStep<V> {

        private final Function<String, V> fromStringConverter;

        public BuilderFromString(MergeMode mode, Supplier<V> valueSupplier, Function<String, V> fromStringConverter) {
            super(mode, valueSupplier);
            this.fromStringConverter = fromStringConverter;
        }

        @Override
        public ValueSetterStep<V> withDefault(String defaultValueSupplier) {
            // The string is converted lazily, only when a default is actually needed, so a bad
            // number string fails then with NumberFormatException.
            this.defaultValueSupplier = () -> fromStringConverter.apply(defaultValueSupplier);
            return this;
        }
    }
}
