package com.syratec.cc.ui.admin;

import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.Logger;
import com.syratec.validators.DuplicateNameValidator;
import com.syratec.validators.exceptions.DuplicateNameException;

import java.text.MessageFormat;
import java.util.Map;

public class DuplicateSystemPromptNameValidator {

    private static final Logger LOG = new Logger(DuplicateSystemPromptNameValidator.class);

    /**
     * Validates that the name of the new Audio CC Object is unique.
     *
     * @param objectName  the name of the new object
     * @param prompts     the map of all existing audios prompts and their IDs
     * @throws KnownException vcc exception with localized error message
     *                        if audio prompt with the same name already exists
     */
    public static void validate(String objectName, Map<String, Long> prompts) throws KnownException {
        LOG.entering("validate", new Object[]{objectName, prompts});
        try {
            // Uniqueness is checked only against the map's keys, that is, the prompt names. The
            // comparison rules belong to DuplicateNameValidator.
            DuplicateNameValidator.validate(objectName, prompts.keySet());
        } catch (DuplicateNameException ex) {
            // Converted into a KnownException with a localized message naming the duplicate. The
            // original exception is kept as the cause.
            throw new KnownException(
                MessageFormat.format(
                    MessageConstants.MSG_SYSTEM_PROMPT_ALREADY_EXISTS,
                    ex.getName()),
                ex);
        }
    }

}
