/*
 * Describes a web connector: a named URL with its request method, start-page text, parameter
 * collections, trigger, and choices of where it opens. Four KeyValuePair collections hold plain
 * and POST constants and variables, and the POST ones are accepted only when postMethod is true.
 * validate runs a fixed sequence: name present, URL length, POST-only parameters, total parameter
 * count across all four collections, then each parameter's own validate. The trigger, agent
 * application and CTI web services values are enums that convert to and from a long flags word.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.service.KeyValuePair;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;

public class WebConnector implements Validatable {

    private String name;

    private String description;

    private String url;

    private Boolean postMethod;

    private String startPageText;

    private Boolean addWorksheet;

    /**
     * The four collections are counted together against one limit in validate. When each pair is
     * validated, null collections and null elements are skipped.
     */
    private Collection<KeyValuePair> constants;
    private Collection<KeyValuePair> variables;
    private Collection<KeyValuePair> postConstants;
    private Collection<KeyValuePair> postVariables;

    private WebConnectorTriggerType trigger;

    /**
     * Kept as given; validate does not check these disposition names or how they relate to
     * clearTriggerDispositions.
     */
    private Collection<String> triggerDispositions;

    private Boolean clearTriggerDispositions;

    private Boolean executeInBrowser;

    private WebConnectorAgentAppType agentApplication;

    private WebConnectorCTIWebServicesType ctiWebServices;

    public WebConnector() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the postMethod
     */
    public Boolean isPostMethod() {
        return postMethod;
    }

    /**
     * @param postMethod the postMethod to set
     */
    public void setPostMethod(Boolean postMethod) {
        this.postMethod = postMethod;
    }

    public String getStartPageText() {
        return startPageText;
    }

    public void setStartPageText(String startPageText) {
        this.startPageText = startPageText;
    }

    /**
     * With nillable = false, JAXB leaves out the element for a null collection instead of writing
     * an xsi:nil element. The other three parameter getters carry the same annotation.
     */
    @XmlElement(nillable = false)
    public Collection<KeyValuePair> getConstants() {
        return constants;
    }

    public void setConstants(Collection<KeyValuePair> constants) {
        this.constants = constants;
    }

    @XmlElement(nillable = false)
    public Collection<KeyValuePair> getVariables() {
        return variables;
    }

    public void setVariables(Collection<KeyValuePair> variables) {
        this.variables = variables;
    }

    @XmlElement(nillable = false)
    public Collection<KeyValuePair> getPostConstants() {
        return postConstants;
    }

    public void setPostConstants(Collection<KeyValuePair> postConstants) {
        this.postConstants = postConstants;
    }

    @XmlElement(nillable = false)
    public Collection<KeyValuePair> getPostVariables() {
        return postVariables;
    }

    public void setPostVariables(Collection<KeyValuePair> postVariables) {
        this.postVariables = postVariables;
    }

    public Boolean isAddWorksheet() {
        return addWorksheet;
    }

    public void setAddWorksheet(Boolean addWorksheet) {
        this.addWorksheet = addWorksheet;
    }

    public WebConnectorTriggerType getTrigger() {
        return trigger;
    }

    public void setTrigger(WebConnectorTriggerType trigger) {
        this.trigger = trigger;
    }

    public Collection<String> getTriggerDispositions() {
        return triggerDispositions;
    }

    public void setTriggerDispositions(Collection<String> triggerDispositions) {
        this.triggerDispositions = triggerDispositions;
    }

    public Boolean isClearTriggerDispositions() {
        return clearTriggerDispositions;
    }

    public void setClearTriggerDispositions(Boolean clearTriggerDispositions) {
        this.clearTriggerDispositions = clearTriggerDispositions;
    }

    public Boolean isExecuteInBrowser() {
        return executeInBrowser;
    }

    public void setExecuteInBrowser(Boolean executeInBrowser) {
        this.executeInBrowser = executeInBrowser;
    }

    public WebConnectorAgentAppType getAgentApplication() {
        return agentApplication;
    }

    public void setAgentApplication(WebConnectorAgentAppType agentApplication) {
        this.agentApplication = agentApplication;
    }

    public WebConnectorCTIWebServicesType getCtiWebServices() {
        return ctiWebServices;
    }

    public void setCtiWebServices(WebConnectorCTIWebServicesType ctiWebServices) {
        this.ctiWebServices = ctiWebServices;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Checks run in this order and stop at the first failure, so a connector with both an
        // empty name and a too-long URL reports only the name.
        CommonValidators.checkNotEmpty(getName(), "WebConnector.name");
        CommonValidators.checkMaxLength(getUrl(), "WebConnector", ObjectValidator.CONNECTOR_MAX_URL_LENGTH);
        // A null postMethod counts as not POST. This check
        // comes after the name and URL checks, but before any parameter check.
        if (!Boolean.TRUE.equals(this.postMethod)) {
            // Example: with postMethod null or false and one POST constant, validation throws
            // here, before the count check, even when the total is within limits. Constants are
            // tested before variables.
            if (CommonUtils.isNotEmpty(this.postConstants)) {
                throw new ValidationException.CustomValidatorException("POST constants may be used in case of POST method only");
            }
            if (CommonUtils.isNotEmpty(this.postVariables)) {
                throw new ValidationException.CustomValidatorException("POST variables may be used in case of POST method only");
            }
        }
        // Example: 30 constants, 30 variables, 25 POST constants and 20 POST variables sum to 105,
        // which fails whenever CONNECTOR_MAX_PARAMS_COUNT is below 105. The limit applies to the
        // total, not to each collection.
        int totalParamsCount = CommonUtils.length(this.constants) + CommonUtils.length(this.variables) +
                CommonUtils.length(this.postConstants) + CommonUtils.length(this.postVariables);
        if (totalParamsCount > ObjectValidator.CONNECTOR_MAX_PARAMS_COUNT) {
            throw new ValidationException.CustomValidatorException("Connector can have no more than 100 parameters but total " +
                    totalParamsCount + " are passed");
        }
        // Pairs are inspected only after the count check passes, collection by collection in this
        // order, so an oversized connector is rejected without validating any pair.
        validateParameters(this.constants, flags);
        validateParameters(this.variables, flags);
        validateParameters(this.postConstants, flags);
        validateParameters(this.postVariables, flags);
    }

    /**
     * A null collection or null entry is skipped, not rejected; the first pair whose validate
     * throws ends the whole validation.
     */
    private static void validateParameters(Collection<KeyValuePair> parameters, ValidationFlags flags) throws ValidationException {
        if (parameters != null) {
            for (KeyValuePair keyValue : parameters) {
                if (keyValue != null) {
                    keyValue.validate(flags);
                }
            }
        }
    }

}
