/*
 * Turns classic-connector domain errors into API validation errors. Each visit overload matches
 * one error kind to a RClassicConnectorProperty and an RValidationErrorCode with its message
 * parameters, then passes both to the shared ValidationErrorReporter.
 * ConnectorToApiErrorTranslator creates one of these for each classic error and hands it its own
 * reporter, so classic and common errors are all collected in the same place.
 */
package com.syratec.ws.admin.rest.connectors.model.validation;

import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.connectors.domain.ClassicConnectorDomainError;
import com.syratec.ws.admin.rest.connectors.model.advanced.RHttpMethod;
import com.syratec.ws.admin.rest.connectors.model.classic.RClassicTriggerEvent;

public class ClassicConnectorToApiErrorTranslator
        implements ClassicConnectorDomainError.ClassicConnectorDomainErrorVisitor {

    private final ValidationErrorReporter errorReporter;

    @Override
    public void visit(ClassicConnectorDomainError.StartingConnectorTextIsNotSupportedForMethodException e) {
        // fromDomain yields an Optional; a domain method with no REST counterpart becomes null and
        // is still passed as the second message parameter.
        RHttpMethod restHttpMethod = RHttpMethod.fromDomain(e.getMethod())
                .orElse(null);
        errorReporter.reportErrorForProperty(RClassicConnectorProperty.START_PAGE_TEXT,
                RValidationErrorCode.WEB_CONNECTOR_PROPERTY_CANNOT_BE_USED_WITH_BODILESS_HTTP_METHOD_2.paramValuesInOrder(
                        RClassicConnectorProperty.START_PAGE_TEXT, restHttpMethod));
    }

    @Override
    public void visit(ClassicConnectorDomainError.TriggerEventProhibitedForDomainException e) {
        // The trigger event is rebuilt from the connector's domain flags, so the message names the
        // REST value rather than raw flags.
        RClassicTriggerEvent triggerEvent = RClassicTriggerEvent.fromDomainFlags(e.getConnectorFlags());
        errorReporter.reportErrorForProperty(RClassicConnectorProperty.TRIGGER_EVENT,
                RValidationErrorCode.WEB_CONNECTOR_TRIGGER_EVENT_VALUE_PROHIBITED_BY_GLOBAL_DOMAIN_SETTINGS_1
                        .paramValuesInOrder(triggerEvent));
    }

    public ClassicConnectorToApiErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }
}
