/*
 * Translates connector domain errors into REST validation errors by visiting them. Each overload
 * picks the REST property that the error belongs to and a validation code with parameters, then
 * reports them through the ValidationErrorReporter given to the constructor. Classic-specific
 * errors are forwarded to a new ClassicConnectorToApiErrorTranslator that shares that reporter.
 * Advanced configuration errors carry a typed cause whose type is looked up in a static table of
 * handlers. A type with no entry falls back to a generic invalid-data error that carries the
 * cause's message.
 */
package com.syratec.ws.admin.rest.connectors.model.validation;

import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.*;

import com.syratec.cc.interfaces.ConnectorConfigurationException;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.connectors.domain.ClassicConnectorDomainError;
import com.syratec.ws.admin.rest.connectors.domain.ConnectorDomainError;
import com.syratec.ws.admin.rest.connectors.model.advanced.RAdvancedTriggerEvent;
import com.syratec.ws.admin.rest.connectors.model.advanced.RHttpMethod;
import com.syratec.ws.admin.rest.connectors.model.classic.RClassicTriggerEvent;
import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.function.BiConsumer;

public class ConnectorToApiErrorTranslator implements ConnectorDomainError.ConnectorDomainErrorVisitor {

    private final ValidationErrorReporter errorReporter;

    @Override
    public void visit(ClassicConnectorDomainError error) {
        // Double dispatch: the classic error calls back the matching overload of the classic
        // translator, which reports to this same reporter.
        error.acceptClassicErrorVisitor(new ClassicConnectorToApiErrorTranslator(errorReporter));
    }

    @Override
    public void visit(ConnectorDomainError.MethodCannotHaveBodyParamsException error) {
        // An HTTP method with no REST counterpart yields null, which is still passed as the
        // message's second parameter.
        RHttpMethod restHttpMethod = RHttpMethod.fromDomain(error.getHttpMethod()).orElse(null);
        errorReporter.reportErrorForProperty(RClassicConnectorProperty.BODY,
                WEB_CONNECTOR_PROPERTY_CANNOT_BE_USED_WITH_BODILESS_HTTP_METHOD_2.paramValuesInOrder(
                        RClassicConnectorProperty.BODY, restHttpMethod));
    }

    @Override
    public void visit(ConnectorDomainError.BadUrlException error) {
        // Attaches the rejected URL to the error code alongside the url property.
        errorReporter.reportErrorForProperty(RConnectorProperty.URL,
                INVALID_URL_FORMAT.rejectedValue(error.getUrl()));
    }

    @Override
    public void visit(ConnectorDomainError.DispositionsOnlyAllowedForDispositionTriggerEventException error) {
        // The trigger event name depends on the connector type. Classic and advanced connectors
        // decode the same domain flags through different enums, and value() gives the REST string
        // used as the second message parameter.
        String triggerEvent = error.getConnectorType().accept(new ConnectorDomainError.ConnectorType.Visitor<String>() {
            @Override
            public String visitClassic() {
                return RClassicTriggerEvent.fromDomainFlags(error.getFlags()).value();
            }

            @Override
            public String visitAdvanced() {
                return RAdvancedTriggerEvent.fromDomainFlags(error.getFlags()).value();
            }
        });
        errorReporter.reportErrorForProperty(RConnectorProperty.TRIGGER_DISPOSITION_REFS,
                WEB_CONNECTOR_DISPOSITIONS_MUST_BE_EMPTY_FOR_TRIGGER_EVENT_TYPE_2
                        .paramValuesInOrder(RConnectorProperty.TRIGGER_DISPOSITION_REFS, triggerEvent));
    }

    @Override
    public void visit(ConnectorDomainError.CannotAddWorksheetToBodilessHttpRequestException error) {
        // Same pattern as the body check, but the property is built from the segments body and
        // addWorksheet.
        RHttpMethod restHttpMethod = RHttpMethod.fromDomain(error.getHttpMethod()).orElse(null);
        errorReporter.reportErrorForProperty(RClassicConnectorProperty.ADD_WORKSHEET,
                WEB_CONNECTOR_ADD_WORKSHEET_CANNOT_BE_ENABLED_FOR_BODILESS_HTTP_METHOD_2.paramValuesInOrder(
                        RClassicConnectorProperty.ADD_WORKSHEET, restHttpMethod));
    }

    /**
     * Handlers keyed by the cause's type. Each one receives the reporter and the whole exception,
     * so it can read the connector name or the cause attribute. ImmutableMap.builder rejects a
     * repeated key when build runs, which would fail class initialisation. Some entries fix their
     * parameters: FETCH_TO_IS_NOT_IN_RANGE reports the range 1 to 60, INVALID_DESCRIPTION a
     * maximum of 250, and BODY_DOESNT_CORRESPOND_TO_METHOD always names GET, whatever the request
     * used. Entries reported against IRestProperty.NA point at no specific property. The cast on
     * the INVALID_PROTOCOL lambda gives it the map's value type explicitly.
     */
    private static final Map<ConnectorConfigurationException.Type,
            BiConsumer<ValidationErrorReporter, ConnectorDomainError.AdvancedConfigurationException>>
            CONNECTOR_ERROR_TYPE_TO_HANDLER =
            ImmutableMap.<ConnectorConfigurationException.Type, BiConsumer<ValidationErrorReporter,
                    ConnectorDomainError.AdvancedConfigurationException>>builder()
                    .put(ConnectorConfigurationException.Type.NAME_ALREADY_EXISTS,
                            (reporter, error) -> reporter.reportErrorForProperty(RConnectorProperty.NAME,
                                    NAME_ALREADY_EXISTS_1.paramValuesInOrder(error.getConnector().getName())))
                    .put(ConnectorConfigurationException.Type.INVALID_PROTOCOL,
                            (BiConsumer<ValidationErrorReporter, ConnectorDomainError.AdvancedConfigurationException>)
                                    (reporter, error) -> reporter.reportErrorForProperty(RConnectorProperty.URL_PATH_PARAMS,
                                            WEB_CONNECTOR_URL_MUST_START_WITH_SUPPORTED_PROTOCOL_PREFIX))
                    .put(ConnectorConfigurationException.Type.FETCH_TO_IS_NOT_IN_RANGE,
                            (reporter, error) ->
                                    reporter.reportErrorForProperty(RAdvancedConnectorProperty.FETCH_TIMEOUT_SEC,
                                            MUST_BE_IN_RANGE_2.paramValuesInOrder(1, 60)))
                    .put(ConnectorConfigurationException.Type.URL_IS_NOT_SPECIFIED,
                            (reporter, error) ->
                                    reporter.reportErrorForProperty(RConnectorProperty.URL, MUST_NOT_BE_EMPTY))
                    .put(ConnectorConfigurationException.Type.INVALID_DESCRIPTION,
                            (reporter, error) ->
                                    reporter.reportErrorForProperty(RAdvancedConnectorProperty.DESCRIPTION,
                                            MAX_1.paramValuesInOrder(250)))
                    .put(ConnectorConfigurationException.Type.ADVANCED_CONNECTOR_CANNOT_BE_USED_BY_IVR,
                            (reporter, error) -> reporter.reportErrorForProperty(IRestProperty.NA,
                                    WEB_CONNECTOR_ADVANCED_CANNOT_BE_USED_BY_IVR))
                    .put(ConnectorConfigurationException.Type.SECURE_CAVS_IS_PROHIBITED_HERE,
                            (reporter, error) -> reporter.reportErrorForProperty(IRestProperty.NA,
                                    WEB_CONNECTOR_SECURE_CAV_CAN_ONLY_BE_USED_IN_HTTPS_BODY))
                    .put(ConnectorConfigurationException.Type.AUTH_PROFILE_NOT_FOUND,
                            (reporter, error) -> reporter.reportErrorForProperty(RAdvancedConnectorProperty.AUTH_PROFILE_REF,
                                    WEB_CONNECTOR_AUTH_PROFILE_NOT_FOUND))
                    .put(ConnectorConfigurationException.Type.PROHIBITED_ENTITY_ITEMS,
                            (reporter, error) -> reporter.reportErrorForProperty(RAdvancedConnectorProperty.BODY,
                                    WEB_CONNECTOR_PROHIBITED_ENTITY_ITEMS_IN_TEXT_BODY))
                    .put(ConnectorConfigurationException.Type.BAD_ENTITY_FORMAT,
                            (reporter, error) -> reporter.reportErrorForProperty(RAdvancedConnectorProperty.BODY,
                                    WEB_CONNECTOR_BAD_ENTITY_FORMAT))
                    .put(ConnectorConfigurationException.Type.CONTENT_TYPE_IS_NOT_SPECIFIED,
                            (reporter, error) -> reporter.reportErrorForProperty(RAdvancedConnectorProperty.BODY,
                                    WEB_CONNECTOR_CONTENT_TYPE_IS_NOT_SPECIFIED))
                    .put(ConnectorConfigurationException.Type.BODY_DOESNT_CORRESPOND_TO_METHOD,
                            (reporter, error) -> reporter.reportErrorForProperty(RAdvancedConnectorProperty.BODY,
                                    WEB_CONNECTOR_PROPERTY_CANNOT_BE_USED_WITH_BODILESS_HTTP_METHOD_2.
                                            paramValuesInOrder(RAdvancedConnectorProperty.BODY,
                                                    RHttpMethod.GET)))
                    .put(ConnectorConfigurationException.Type.MAX_REQUEST_SIZE_EXCEEDED,
                            (reporter, error) -> reporter.reportErrorForProperty(IRestProperty.NA,
                                    WEB_CONNECTOR_MAX_REQUEST_SIZE_IN_BYTES_EXCEEDED_1
                                            .paramValuesInOrder(error.getCause().getAttribute())))
                    .build();


    @Override
    public void visit(ConnectorDomainError.AdvancedConfigurationException e) {
        // getCause is typed as ConnectorConfigurationException here, so its type can key the
        // handler table directly.
        ConnectorConfigurationException cause = e.getCause();
        ConnectorConfigurationException.Type type = cause.getType();
        BiConsumer<ValidationErrorReporter, ConnectorDomainError.AdvancedConfigurationException> handler =
                CONNECTOR_ERROR_TYPE_TO_HANDLER.get(type);
        // Example: URL_IS_NOT_SPECIFIED finds its handler and reports MUST_NOT_BE_EMPTY on url. A
        // type absent from the table reports WEB_CONNECTOR_INVALID_DATA_1 on NA with the cause
        // message.
        if (handler != null) {
            handler.accept(errorReporter, e);
        } else {
            errorReporter.reportErrorForProperty(IRestProperty.NA,
                    WEB_CONNECTOR_INVALID_DATA_1.paramValuesInOrder(cause.getMessage()));
        }
    }

    @Override
    public void visit(ConnectorDomainError.EmptyUrlException e) {
        // Same property and code as the URL_IS_NOT_SPECIFIED table entry, so both paths give the
        // client an identical error.
        errorReporter.reportErrorForProperty(RConnectorProperty.URL, MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(ConnectorDomainError.DispositionIdDoesNotExistException e) {
        // Reports the unknown id together with the DISPOSITION object kind against the trigger
        // disposition references.
        errorReporter.reportErrorForProperty(RConnectorProperty.TRIGGER_DISPOSITION_REFS,
                RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2.paramValuesInOrder(RObjectKind.DISPOSITION,
                        e.getDispositionId()));
    }

    /**
     * This reporter is shared with every classic translator created in
     * visit(ClassicConnectorDomainError).
     */
    public ConnectorToApiErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }
}
