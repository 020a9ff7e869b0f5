package com.syratec.cc.datatype.common.validator.exceptions;

import java.text.MessageFormat;

/**
 * More than one value is selected where only one is allowed.
 */
public class SingleSelectionException extends ValidateException {
    private static final long serialVersionUID = 1L;

    private final String values;

    /**
     * values goes into the message unchanged; the caller decides how the selected values are
     * joined.
     */
    public SingleSelectionException(Object value, String values) {
        super(MessageFormat.format("Only one value can be selected: {0}", values), value);
        this.values = values;
    }

    public String getValues() {
        return values;
    }
}
