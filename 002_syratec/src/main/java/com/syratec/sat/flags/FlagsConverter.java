/*
 * Maps the boolean fields of a class to bit positions in a long flags value, in both directions.
 * Each declared non-synthetic field is opened for reflection, and the bit index comes from its
 * Flag annotation. applyFlags writes the field values of an item into a copy of existing flags.
 * convert builds a new instance and sets each field from its bit.
 */
package com.syratec.sat.flags;

import com.syratec.sat.ReflectionUtils;
import com.syratec.sat.exceptions.InternalErrorRuntimeException;
import com.syratec.util.FlagsUtil;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Class can be used to alter flags and convert object's flags fields to long flags.
 *
 * @param <T> - object of this class' flags will be processed
 */
public class FlagsConverter<T> {
    private final Class<T> cls;

    public long applyFlags(long originalFlags, T item) {
        AtomicLong flags = new AtomicLong(originalFlags);
        // The AtomicLong is only a mutable holder the lambda can update. Bits that no field maps
        // to keep their value from originalFlags.
        process((field, flagIndex) -> flags.set(FlagsUtil.set(flags.get(), flagIndex, field.getBoolean(item))));
        return flags.get();
    }

    public T convert(long flags) {
        T item = ReflectionUtils.newInstance(cls);
        process((field, flagIndex) -> field.setBoolean(item, FlagsUtil.isSet(flags, flagIndex)));
        return item;
    }

    private void process(IFieldProcessor fieldProcessor) {
        for (Field field : cls.getDeclaredFields()) {
            if (field.isSynthetic()) {
                continue;
            }

            // This lets private fields be read and written by getBoolean and setBoolean.
            field.setAccessible(true);
            Flag flag = field.getAnnotation(Flag.class);
            try {
                fieldProcessor.process(field, flag.value());
            } catch (IllegalAccessException e) {
                // The checked reflection exception is rethrown unchecked, so callers need no
                // throws clause.
                throw new InternalErrorRuntimeException(e);
            }
        }
    }

    private interface IFieldProcessor {
        void process(Field field, int flagIndex) throws IllegalAccessException;
    }

    public FlagsConverter(Class<T> cls) {
        this.cls = cls;
    }
}
