/*
 * Builds the fixed English fragments used in validation error messages: two constant texts plus
 * static methods that drop their arguments into bracketed format templates through SafeFormat. The
 * class holds no state and cannot be instantiated, so callers use only its static members.
 */
package com.syratec.ws.admin.rest.common.api.exceptionmapper.validation;

import com.syratec.cc.objects.ObjectType;
import com.syratec.util.SafeFormat;
import com.google.common.base.Joiner;

import java.util.Collection;

public class MessageConstants {

    /**
     * The private constructor keeps this class a holder of static members only.
     */
    private MessageConstants() {
    }

    public static String containsInvalidChars(final String propValue, final String invalidChars) {
        return SafeFormat.format("[%s] contains invalid characters: [%s]", propValue, invalidChars);
    }

    public static final String CANNOT_BE_UPDATED = "cannot be updated";
    public static final String CANNOT_BE_EMPTY = "cannot be empty.";

    public static String alreadyExists(final String domainName) {
        return SafeFormat.format("[%s] already exists", domainName);
    }

    public static String lengthCannotExceedMaxAllowed(Number actualLength, Number maxAllowedLength) {
        return SafeFormat.format("length [%s] cannot exceed max allowed [%s]", actualLength, maxAllowedLength);
    }

    /**
     * Use this variant when the actual length is not known or not worth repeating, since only the
     * limit appears in the text.
     */
    public static String lengthCannotExceedMaxAllowed(Number maxAllowedLength) {
        return SafeFormat.format("length cannot exceed max allowed [%s]", maxAllowedLength);
    }

    public static String numberIsNotInTheValidRange(Number incorrectNumber, Number rangeLowerBound, Number rangeUpperBound) {
        return SafeFormat.format("value [%s] is not in the valid range [%s-%s]", incorrectNumber, rangeLowerBound, rangeUpperBound);
    }

    public static String isInUseBy(ObjectType objectType, Collection<Long> objectIds) {
        // Guava's skipNulls drops null ids before joining, so ids 4, null and 9 read as "4, 9".
        // The object type is shown by its getName value.
        return SafeFormat.format("is in use by [%s] with ids [%s]", objectType.getName(), Joiner.on(", ").skipNulls().join(objectIds));
    }

    public static String isInUseBy(String objectType) {
        return SafeFormat.format("is in use by [%s]", objectType);
    }

    public static String badFormatForValue(String value) {
        return SafeFormat.format("value [%s] has bad format", value);
    }

    public static String notFoundValue(Object value) {
        return SafeFormat.format("value [%s] not found.", value);
    }
}
