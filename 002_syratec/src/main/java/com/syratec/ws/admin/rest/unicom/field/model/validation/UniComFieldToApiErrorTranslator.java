/*
 * Turns unified communication field domain errors into REST validation or API errors by visiting
 * each error kind. It writes the results to the ValidationErrorReporter given at construction.
 * Value errors are attached to the value property. Errors from the underlying store are unwrapped
 * through a second visitor on their cause and reported as not-found API errors that name the
 * missing object kind and id.
 */
package com.syratec.ws.admin.rest.unicom.field.model.validation;

import com.syratec.cc.interfaces.UniComException;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.unicom.field.domain.UniComFieldDomainError;
import com.syratec.ws.admin.rest.unicom.field.model.RUniComFieldType;

public class UniComFieldToApiErrorTranslator implements UniComFieldDomainError.UniComFieldDomainErrorVisitor {
    private final ValidationErrorReporter errorReporter;

    @Override
    public void visit(UniComFieldDomainError.IncorrectValueForFieldTypeException e) {
        // The message gets three parameters, in this order: the property, the BOOLEAN type and the
        // offending value, which is also recorded as the rejected value.
        errorReporter.reportErrorForProperty(RUniComFieldProperty.VALUE,
                RValidationErrorCode.UNIFIED_COMMUNICATION_FIELD_CANNOT_BE_UPDATED_WITH_INCOMPATIBLE_VALUE_3
                        .paramValuesInOrder(RUniComFieldProperty.VALUE, RUniComFieldType.BOOLEAN, e.getValue())
                        .rejectedValue(e.getValue()));
    }

    @Override
    public void visit(UniComFieldDomainError.FieldValueCannotBeNullException e) {
        errorReporter.reportErrorForProperty(RUniComFieldProperty.VALUE, RValidationErrorCode.MUST_NOT_BE_NULL);
    }

    @Override
    public void visit(UniComFieldDomainError.VccUniComException e) {
        // A missing parent system and a missing field are reported under different object kinds,
        // each with its own id.
        e.getCause().accept(new UniComException.UniComExceptionVisitor() {
            public void visit(UniComException.UniComNotFound uniComNotFound) {
                errorReporter.reportAsApiError(RApiErrorCode.SVC_OBJECT_NOT_FOUND_2.paramValuesInOrder(RObjectKind.UNIFIED_COMMUNICATION, uniComNotFound.getUniComId()));
            }

            public void visit(UniComException.UniComFieldNotFound uniComFieldNotFound) {
                errorReporter.reportAsApiError(RApiErrorCode.SVC_OBJECT_NOT_FOUND_2.paramValuesInOrder(RObjectKind.UNIFIED_COMMUNICATION_FIELD, uniComFieldNotFound.getFieldId()));
            }
        });
    }

    public UniComFieldToApiErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }
}
