/*
 * Turns an exception into a thrown ModelException: NotPositiveIntegerException gets a fixed
 * localized warning, anything else is logged and keeps its own message.
 */
package com.syratec.cc.ui.admin.crm.condition;

import com.syratec.cc.interfaces.NotPositiveIntegerException;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

public class ConstantValueExceptionTranslator {

    private static final Logger LOG = new Logger(ConstantValueExceptionTranslator.class);

    public static void translate(Exception error) throws ModelException {
        String result;
        if (error instanceof NotPositiveIntegerException) {
            result = Messages.WAR_NOT_POSITIVE_INTEGER;
        } else {
            LOG.warn("Unexpected exception", error);
            result = error.getMessage();
        }
        // The method never returns normally; callers get the message only through this exception.
        throw new ModelException(result);
    }
}
