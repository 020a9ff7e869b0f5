package com.syratec.cc.ui.admin.vivr.textbuilder;

import java.util.regex.Pattern;

import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;

/**
 * The name/value pair edited in the custom attribute dialog. Saving checks that the name is a
 * valid XML attribute name and that the value holds no double quote, which would end it.
 */
public class CustomAttributeModel extends AbstractDialogModel {

    /**
     * ASCII form of an XML name: a letter, '_' or ':' first, then letters, digits, '_', ':', '.'
     * or '-'. "data-id" passes, "1st" fails.
     */
    private static final Pattern ATTRIBUTE_NAME = Pattern.compile("[A-Za-z_:][A-Za-z0-9_:.\\-]*");

    /** The attribute name is empty or not a valid XML name. */
    public static class AttributeInvalidException extends ModelException {
        public AttributeInvalidException(String message) {
            super(message);
        }
    }

    /** The value cannot be written into an attribute. */
    public static class ValueInvalidException extends ModelException {
        public ValueInvalidException(String message) {
            super(message);
        }
    }

    private String attribute;
    private String value;

    public CustomAttributeModel(String attribute, String value) {
        this.attribute = attribute;
        this.value = value;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
        notifyListeners();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        notifyListeners();
    }

    @Override
    public void save() throws ModelException {
        // The name is checked trimmed, so surrounding spaces are accepted.
        if (attribute == null || !ATTRIBUTE_NAME.matcher(attribute.trim()).matches()) {
            throw new AttributeInvalidException(Messages.WARN_ATTRIBUTE_NAME_INVALID);
        }
        // A null value fails too; single quotes and other characters pass.
        if (value == null || value.indexOf('"') >= 0) {
            throw new ValueInvalidException(Messages.WARN_ATTRIBUTE_VALUE_INVALID);
        }
        // Trimmed only after both checks pass, so a failed save leaves the name as typed.
        attribute = attribute.trim();
    }
}
