package com.syratec.cc.ui.common.crmfieldtype;

import java.text.MessageFormat;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.ui.i18n.common.Messages;

/**
 * The text shown for a value that failed validation: the reason, and the value when known.
 */
public final class TypeExceptionTranslator {

    private TypeExceptionTranslator() {
    }

    public static String translate(ValidateException e) {
        // A null message gives an empty reason.
        String reason = e.getMessage() == null ? "" : e.getMessage();
        Object value = e.getValidatedValue();
        // Without a validated value only the reason is shown. Otherwise the reason and the value
        // fill the message pattern as arguments 0 and 1.
        return value == null ? reason : MessageFormat.format(Messages.WARN_VALUE_NOT_VALID, reason, String.valueOf(value));
    }
}
