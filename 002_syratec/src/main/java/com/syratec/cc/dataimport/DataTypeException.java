/*
 * Record-level error for a field whose value failed data-type validation, carrying the field name
 * and the validator's exception as its cause.
 */
package com.syratec.cc.dataimport;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;

import java.text.MessageFormat;

public final class DataTypeException extends CRMRecordValidateException {

    /**
     * With field "Age", value "abc" and cause message "Not a number." the result reads: Field
     * "Age" has invalid value: "abc". Not a number.
     */
    private static final String TEXT_DATA_TYPE_FAILURE = "Field \"{0}\" has invalid value: \"{1}\". {2}";

    private final String fieldName;

    DataTypeException(int lineNumber, String fieldName, ValidateException cause) {
        super(lineNumber, MessageFormat.format(TEXT_DATA_TYPE_FAILURE, fieldName, cause.getValidatedValue(), cause.getMessage()), cause);
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    /**
     * Narrows the return type to the ValidateException the constructor takes.
     */
    @Override
    public ValidateException getCause() {
        return (ValidateException) super.getCause();
    }


}
