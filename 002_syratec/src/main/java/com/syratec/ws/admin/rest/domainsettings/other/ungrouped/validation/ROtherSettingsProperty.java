/*
 * Lists the JSON property paths of the "other" settings that validation errors are attached to.
 * Each constant builds a simple IRestProperty from its path segments and forwards every interface
 * method to it. The enum therefore behaves like that property while staying a fixed set of
 * constants.
 */
package com.syratec.ws.admin.rest.domainsettings.other.ungrouped.validation;

import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

public enum ROtherSettingsProperty implements IRestProperty {
    /**
     * Each constant gives only a first segment, so every path here is one top-level name such as
     * internalCallTimeout.
     */
    INTERNAL_CALL_TIMEOUT("internalCallTimeout"),
    TRANSFER_INTERNAL_CALLS("transferTimedOutInternalCalls"),
    VOICEMAIL_ACCEPTANCE_TIMEOUT("voicemailAcceptanceTimeout"),

    ENABLE_REASON_CODES("enableReasonCodes"),
    DIAL_ATTEMPTS("showDialAttempts"),
    RECORD_ON_HOLD_TYPE("recordOnHoldType"),
    DEFAULT_TIMEZONE("defaultTimeZone"),
    AGENT_DISTRIBUTION("agentDistributionTaskType"),

    CALL_LOGGING("enableCallLogging"),
    COUNTRY_CODE_ID("countryCodeId"),
    LOCALIZED_NUMBER_FORMAT("localizedNumberDisplayFormat"),
    LOCALIZED_CRM_AND_CONNECTORS_FORMAT("localizedCrmAndConnectorsFormat");

    private final IRestProperty delegate;

    /**
     * Further segments would make a nested path; when none are given, the varargs array is empty.
     */
    ROtherSettingsProperty(String firstPathSegment, String... restPathSegments) {
        this.delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
    }

    //START delegation
    @Override
    public String getPath() {
        return delegate.getPath();
    }

    @Override
    public String getPropertyName() {
        return delegate.getPropertyName();
    }

    @Override
    public String getDisplayName() {
        return delegate.getDisplayName();
    }

    /**
     * The constant holds only a final delegate, so these calls cannot change it; they return
     * whatever the delegate builds.
     */
    @Override
    public IRestProperty atIndex(int index, IRestProperty elementProperty) {
        return delegate.atIndex(index, elementProperty);
    }

    @Override
    public IRestProperty atIndex(int index, String elementProperty) {
        return delegate.atIndex(index, elementProperty);
    }

    @Override
    public IRestProperty atIndex(int index) {
        return delegate.atIndex(index);
    }

    @Override
    public IRestProperty append(IRestProperty property) {
        return delegate.append(property);
    }

    @Override
    public IRestProperty append(String elementProperty) {
        return delegate.append(elementProperty);
    }
}
