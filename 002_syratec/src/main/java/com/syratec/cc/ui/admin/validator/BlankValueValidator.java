/*
 * Rejects a blank string and names the field in the error message.
 */
package com.syratec.cc.ui.admin.validator;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.helper.Validator;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;

public final class BlankValueValidator implements Validator<String, BlankValueException> {
    private final String valueName;

    public BlankValueValidator(String valueName) {
        this.valueName = valueName;
    }

    @Override
    public void validate(String value) throws BlankValueException {
        // The message is ERR_BLANK_VALUE formatted with the name given at construction, so one
        // validator instance serves one field.
        if (StrUtils.isBlank(value)) {
            throw new BlankValueException(MessageFormat.format(Messages.ERR_BLANK_VALUE, valueName));
        }
    }
}
