package com.syratec.sat.crud;

import com.syratec.sat.exceptions.InternalErrorRuntimeException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Trims the String fields of an object (those of its superclasses too): leading and trailing
 * white space is removed and a value that is left empty becomes null.
 */
public final class StringFieldsTrimmer {

    private StringFieldsTrimmer() {
    }

    public static void trim(Object object) {
        if (object == null) {
            return;
        }
        // Walks each superclass up to, but not including, Object, so inherited private String
        // fields are trimmed as well.
        for (Class<?> cls = object.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only instance fields that can be written are touched: static ones are shared by
                // all instances, and final and synthetic ones are skipped.
                if (field.getType() != String.class || Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    String value = (String) field.get(object);
                    if (value != null) {
                        String trimmed = value.trim();
                        // For example, "  ab " becomes "ab" and "   " becomes null. A null value
                        // is left as it is.
                        field.set(object, trimmed.isEmpty() ? null : trimmed);
                    }
                } catch (IllegalAccessException e) {
                    throw new InternalErrorRuntimeException(e);
                }
            }
        }
    }
}
