/*
 * Validates an object name by running a format validator and then a duplicate check against
 * existing names. Each specific validation failure becomes a KnownException carrying a localized,
 * formatted user message, with the original exception as its cause.
 */
package com.syratec.cc.ui.admin;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.Logger;
import com.syratec.validators.DuplicateNameValidator;
import com.syratec.validators.exceptions.DuplicateNameException;
import com.syratec.validators.exceptions.EmptyValueException;
import com.syratec.validators.exceptions.InvalidCharactersException;
import com.syratec.validators.exceptions.InvalidValueLengthException;

import java.text.MessageFormat;
import java.util.Collection;

public class ObjectNameValidator {
    private static final Logger LOG = new Logger(ObjectNameValidator.class);

    private final com.syratec.validators.ObjectNameValidator nameValidator;
    /**
     * Shared instance whose underlying validator is built with the Unicode setting read once, when
     * this class is initialized.
     */
    public static final ObjectNameValidator DEFAULT_VALIDATOR = new ObjectNameValidator();

    private ObjectNameValidator() {
        this(new com.syratec.validators.ObjectNameValidator(CCAdministrator.isUnicodeAllowed()));
    }

    public ObjectNameValidator(com.syratec.validators.ObjectNameValidator nameValidator) {
        this.nameValidator = nameValidator;
    }

    /**
     * Format rules run before the duplicate check, so a name that is both malformed and taken
     * reports the format error.
     */
    public void validate(String objectName, Collection<String> existingNames) throws KnownException {
        LOG.entering("validate", new Object[]{objectName, existingNames});
        try {
            nameValidator.validate(objectName);
            DuplicateNameValidator.validate(objectName, existingNames);
        } catch (DuplicateNameException ex) {
            // The message is filled in with the duplicate name taken from the exception.
            throw new KnownException(MessageFormat.format(MessageConstants.MSG_OBJECT_ALREADY_EXISTS, ex.getName()), ex);
        } catch (EmptyValueException ex) {
            throw new KnownException(MessageConstants.MSG_NAME_CAN_NOT_BE_EMPTY, ex);
        } catch (InvalidCharactersException ex) {
            // The message is chosen from the Unicode setting read at the time of failure, then
            // filled with the rejected value and its invalid characters.
            String message = CCAdministrator.isUnicodeAllowed() ? MessageConstants.MSG_CONTAINS_INVALID_CHAR_UTF8
                    : MessageConstants.MSG_CONTAINS_INVALID_CHAR;
            throw new KnownException(MessageFormat.format(message, ex.getValue(), ex.getInvalidCharsStr()), ex);
        } catch (InvalidValueLengthException ex) {
            throw new KnownException(MessageFormat.format(MessageConstants.MSG_NAME_CAN_NOT_EXCEED, ex.getMaxLength()), ex);
        }
    }

}
