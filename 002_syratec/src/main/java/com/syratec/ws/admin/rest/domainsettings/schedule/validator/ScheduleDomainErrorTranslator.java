/*
 * Renders a CommonScheduleDomainError into client-facing errors by reporting it to a
 * ValidationErrorReporter, with the kind of report chosen by the error's reason. Name conflicts
 * and missing scripts are attached to specific properties. An invalid schedule becomes a general
 * validation error. Not-found, in-use and unknown reasons are reported as API errors instead. Each
 * visit reports exactly one error.
 */
package com.syratec.ws.admin.rest.domainsettings.schedule.validator;

import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.RObjectInfoProperty;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

public class ScheduleDomainErrorTranslator implements ScheduleDomainError.ScheduleDomainErrorVisitor {
    private final ValidationErrorReporter errorConsumer;

    @Override
    public void visit(ScheduleDomainError.CommonScheduleDomainError e) {

        // Errors built through toCommonScheduleDomainError always have a non-null reason, because
        // mapReasons turns null into UNKNOWN; a null here would make the switch throw.
        switch (e.getReason()) {
            case NAME_NOT_UNIQUE:
                // The duplicate name is used both as the message parameter and as the rejected
                // value.
                errorConsumer.reportErrorForProperty(
                        RObjectInfoProperty.NAME,
                        RValidationErrorCode.NAME_ALREADY_EXISTS_1.paramValuesInOrder(e.getName())
                                .rejectedValue(e.getName()));
                break;
            case INVALID:
                errorConsumer.reportError(
                        RValidationError.builderForCode(RValidationErrorCode.SCH_INVALID_SCHEDULER)
                                .build());
                break;
            case NOT_FOUND:
                // The two message parameters are, in order, the error's object type and its id.
                errorConsumer.reportAsApiError(
                        RApiErrorCode.SVC_OBJECT_NOT_FOUND_2.paramValuesInOrder(
                                e.getObjectType(),
                                e.getId()));
                break;
            case USED_BY_CAMPAIGN:
                // The second parameter is the list of campaign IDs from the exception, which may
                // be null.
                errorConsumer.reportAsApiError(
                        RApiErrorCode.SVC_OBJECT_IN_USE_2.paramValuesInOrder(
                                RObjectKind.CAMPAIGN,
                                e.getCampaigns()));
                break;
            case SCRIPT_NOT_FOUND:
                // Reuses the error's id as the missing IVR script reference and attaches the error
                // to the defaultScript property.
                errorConsumer.reportErrorForProperty(
                        RScheduleProperty.DEFAULT_SCRIPT,
                        RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2.paramValuesInOrder(
                                RObjectKind.IVR_SCRIPT,
                                e.getId()));
                break;
            case UNKNOWN:
            default:
                // UNKNOWN and any other reason are reported as an internal server error, with no
                // details from the error attached.
                errorConsumer.reportAsApiError(
                        RApiErrorCode.SVC_INTERNAL_SERVER_ERROR);
                break;

        }
    }

    public ScheduleDomainErrorTranslator(ValidationErrorReporter errorConsumer) {
        this.errorConsumer = errorConsumer;

    }
}
