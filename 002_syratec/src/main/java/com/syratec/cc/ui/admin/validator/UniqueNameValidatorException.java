/*
 * Model exception saying that an object with the given name already exists.
 */
package com.syratec.cc.ui.admin.validator;

import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.ui.mvc.ModelException;

import java.text.MessageFormat;

public class UniqueNameValidatorException extends ModelException {
    public UniqueNameValidatorException(NamedObject namedObject) {
        // Uses the object's name as the name shown in the message.
        this(namedObject.getName());
    }

    public UniqueNameValidatorException(String name) {
        // The name becomes argument 0 of the WARN_OBJECT_WITH_SUCH_NAME_EXISTS pattern.
        super(MessageFormat.format(Messages.WARN_OBJECT_WITH_SUCH_NAME_EXISTS, name));
    }
}
