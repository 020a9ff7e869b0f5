/*
 * Holds a web connector definition for the v4 package: a target URL, plain and POST key/value
 * parameters, a trigger with its dispositions, and agent application and CTI web services
 * settings. The public create() turns a collection of com.syratec.ws.admin.service.WebConnector
 * objects into this type, and the static convert() goes back. The trigger is the only field
 * translated through its own enum mapping; every other field is passed across as is. validate()
 * checks the name, the URL length, POST-only parameters against postMethod and the total parameter
 * count, and then has each parameter validate itself.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.ws.admin.service.WebConnectorAgentAppType;
import com.syratec.ws.admin.service.WebConnectorCTIWebServicesType;
import com.syratec.ws.service.KeyValuePair;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;

public class WebConnector implements Validatable {
    private String name;
    private String description;
    private String url;
    /**
     * A Boolean, so it can be null; validate() treats null the same as false.
     */
    private Boolean postMethod;
    private String startPageText;
    private Boolean addWorksheet;
    /**
     * Constants and variables are allowed with any method but still count toward the shared
     * parameter limit in validate().
     */
    private Collection<KeyValuePair> constants;
    private Collection<KeyValuePair> variables;
    /**
     * The POST lists may be non-empty only when postMethod is TRUE; validate() rejects them
     * otherwise.
     */
    private Collection<KeyValuePair> postConstants;
    private Collection<KeyValuePair> postVariables;
    /**
     * Unlike agentApplication and ctiWebServices, which keep the service package's types, this
     * uses the v4 enum, so it is the one field translated in create() and convert().
     */
    private WebConnectorTriggerType trigger;
    private Collection<String> triggerDispositions;
    private Boolean clearTriggerDispositions;
    private Boolean executeInBrowser;
    private WebConnectorAgentAppType agentApplication;
    private WebConnectorCTIWebServicesType ctiWebServices;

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

    public Boolean isPostMethod() {
        return postMethod;
    }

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
     * With nillable = false, JAXB omits the element for a null collection instead of writing it as
     * an explicit nil element.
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
        // Name and URL are checked before the parameters, so a connector with both a bad name and
        // bad parameters reports only the name.
        CommonValidators.checkNotEmpty(getName(), "WebConnector.name");
        CommonValidators.checkMaxLength(getUrl(), "WebConnector", ObjectValidator.CONNECTOR_MAX_URL_LENGTH);
        // postMethod is a Boolean, and a connector with it unset is treated as not using POST.
        if (!Boolean.TRUE.equals(postMethod)) {
            // Only the first offending list is reported: when both POST lists are filled on a
            // non-POST connector, the error names the constants.
            if (CommonUtils.isNotEmpty(postConstants)) {
                throw new ValidationException.CustomValidatorException("POST constants may be used in case of POST method only");
            } else if (CommonUtils.isNotEmpty(postVariables)) {
                throw new ValidationException.CustomValidatorException("POST variables may be used in case of POST method only");
            }
        }

        // All four lists are summed together against one limit. For example, 40 constants, 30
        // variables, 20 postConstants and 15 postVariables give 105, which fails against a limit
        // of 100.
        int totalParamsCount = CommonUtils.length(constants) + CommonUtils.length(variables)
                + CommonUtils.length(postConstants) + CommonUtils.length(postVariables);
        if (totalParamsCount > ObjectValidator.CONNECTOR_MAX_PARAMS_COUNT) {
            throw new ValidationException.CustomValidatorException("Connector can have no more than 100 parameters but total " + totalParamsCount +
                    " are passed");
        }

        // Entries are validated only after the count check passes, so an oversized connector fails
        // before any of its pairs is examined.
        validateParameters(constants, flags);
        validateParameters(variables, flags);
        validateParameters(postConstants, flags);
        validateParameters(postVariables, flags);
    }

    /**
     * Null collections and null entries are skipped and never fail; the first pair whose validate
     * throws stops the loop, and its ValidationException propagates.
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

    /**
     * Returns null for a null input; otherwise the result keeps the input's iteration order, with
     * one entry per item and a null entry for each null item.
     */
    public static Collection<WebConnector> create(Collection<com.syratec.ws.admin.service.WebConnector> webConnectors) {
        if (webConnectors == null)
            return null;

        Collection<WebConnector> result = new ArrayList<WebConnector>();
        for (com.syratec.ws.admin.service.WebConnector item : webConnectors)
            result.add(create(item));
        return result;
    }

    /**
     * The trigger goes through WebConnectorTriggerType.create, which yields null when no v4
     * constant has the same name; collections are assigned exactly as the item's getters return
     * them.
     */
    private static WebConnector create(com.syratec.ws.admin.service.WebConnector item) {
        if (item == null)
            return null;

        WebConnector result = new WebConnector();
        result.name = item.getName();
        result.description = item.getDescription();
        result.url = item.getUrl();
        result.postMethod = item.isPostMethod();
        result.startPageText = item.getStartPageText();
        result.addWorksheet = item.isAddWorksheet();
        result.constants = item.getConstants();
        result.variables = item.getVariables();
        result.postConstants = item.getPostConstants();
        result.postVariables = item.getPostVariables();
        result.trigger = WebConnectorTriggerType.create(item.getTrigger());
        result.triggerDispositions = item.getTriggerDispositions();
        result.clearTriggerDispositions = item.isClearTriggerDispositions();
        result.executeInBrowser = item.isExecuteInBrowser();
        result.agentApplication = item.getAgentApplication();
        result.ctiWebServices = item.getCtiWebServices();

        return result;
    }

    /**
     * Null-safe entry point to the private instance convert(), and the reverse of create().
     */
    public static com.syratec.ws.admin.service.WebConnector convert(WebConnector connector) {
        return connector == null ? null : connector.convert();
    }

    private com.syratec.ws.admin.service.WebConnector convert() {
        com.syratec.ws.admin.service.WebConnector result = new com.syratec.ws.admin.service.WebConnector();
        result.setName(name);
        result.setDescription(description);
        result.setUrl(url);
        result.setPostMethod(postMethod);
        result.setStartPageText(startPageText);
        result.setAddWorksheet(addWorksheet);
        result.setConstants(constants);
        result.setVariables(variables);
        result.setPostConstants(postConstants);
        result.setPostVariables(postVariables);
        // A null trigger stays null; otherwise the v4 constant is mapped back by name, and valueOf
        // throws IllegalArgumentException if the service enum has no constant of that name.
        result.setTrigger(trigger == null ? null : trigger.convert());
        result.setTriggerDispositions(triggerDispositions);
        result.setClearTriggerDispositions(clearTriggerDispositions);
        result.setExecuteInBrowser(executeInBrowser);
        result.setAgentApplication(agentApplication);
        result.setCtiWebServices(ctiWebServices);
        return result;
    }
}
