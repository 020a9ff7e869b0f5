/*
 * Maps a comparison operator to its localized text, choosing the wording by the kind of value
 * being compared.
 */
package com.syratec.cc.ui.common.expression;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.util.CompareOperator;

/**
 * Texts of comparison operators, as shown for the kind of value that is compared.
 */
public final class ExpressionTranslator {

    /** Kinds of compared values. */
    public enum TYPE {
        LONG, TIME, TIME_APPROXIMATE, VIEW_SET, VIEW_MULTISET
    }

    private ExpressionTranslator() {
    }

    public static String translateType(CompareOperator operator) {
        // Without a type the value is treated as a number, so LESS_THAN gets the "less than" text.
        return translateType(operator, TYPE.LONG);
    }

    public static String translateType(CompareOperator operator, TYPE type) {
        if (operator == null) {
            // A missing operator is shown as empty text.
            return "";
        }
        // Only TIME and TIME_APPROXIMATE change the wording, and only for the strict comparisons:
        // LESS_THAN gives the "before" text and GREATER_THAN the "after" text. The view set types
        // read like LONG.
        boolean time = type == TYPE.TIME || type == TYPE.TIME_APPROXIMATE;
        switch (operator) {
        case EQUALS:
            return Strings.TEXT_EQUALS;
        case NOT_EQUAL_TO:
            return Strings.TEXT_NOT_EQUAL_TO;
        case LESS_THAN:
            return time ? Strings.TEXT_BEFORE : Strings.TEXT_LESS_THAN;
        case GREATER_THAN:
            return time ? Strings.TEXT_AFTER : Strings.TEXT_GREATER_THAN;
        case LESS_OR_EQUAL_THAN:
            return Strings.TEXT_LESS_OR_EQUAL_THAN;
        case GREATER_OR_EQUAL_THAN:
            return Strings.TEXT_GREATER_OR_EQUAL_THAN;
        case LIKE:
            return Strings.TEXT_LIKE;
        case CONTAINS:
            return Strings.TEXT_CONTAINS;
        case DONT_CONTAINS:
            return Strings.TEXT_DOES_NOT_CONTAIN;
        case STARTS_WITH:
            return Strings.TEXT_STARTS_WITH;
        case ENDS_WITH:
            return Strings.TEXT_ENDS_WITH;
        case IS_NULL:
            return Strings.TEXT_IS_EMPTY;
        case IS_NOT_NULL:
            return Strings.TEXT_IS_NOT_EMPTY;
        default:
            // An operator with no text of its own is shown by its enum constant name.
            return operator.name();
        }
    }
}
