/*
 * Defines a call variable: its name and group, an optional type, description and default value,
 * its restrictions, whether it appears in reporting or holds sensitive data, and which
 * dispositions it applies to. validate checks only that name and group are not empty. Unlike the
 * report criteria, the collections are not created on read, so getDispositions and getRestrictions
 * can return null.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

public class CallVariable implements Validatable {
    /**
     * Mandatory - variable name.
     */
    private String name;
    /**
     * Type. Optional.
     */
    private CallVariableType type;
    /**
     * Mandatory division of the variables into distinct groups.
     */
    private String group;
    /**
     * Optional description.
     */
    private String description;
    /**
     * Optional - if true - variable is available in reporting.
     */
    private Boolean reporting;
    /**
     * Optional - list of dispositions for which the selected Call Variables can be required.
     */
    private Collection<String> dispositions;
    /**
     * Optional - whether the variable applies to all dispositions.
     */
    private Boolean applyToAllDispositions;
    /**
     * Restrictions.
     */
    private Collection<CallVariableRestriction> restrictions;
    /**
     * Default value. Optional.
     */
    private String defaultValue;
    /**
     * Whether the call variable holds sensitive data.
     */
    private Boolean sensitiveData;

    /**
     * Name is mandatory, but that rule is enforced only when validate runs, not by the setter.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CallVariableType getType() {
        return type;
    }

    public void setType(CallVariableType type) {
        this.type = type;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Boxed, so null is a third state beside true and false; the same holds for the other Boolean
     * getters here.
     */
    public Boolean isReporting() {
        return reporting;
    }

    public void setReporting(Boolean reporting) {
        this.reporting = reporting;
    }

    /**
     * Returns the stored collection or null; check for null before adding to it.
     */
    public Collection<String> getDispositions() {
        return dispositions;
    }

    public void setDispositions(Collection<String> dispositions) {
        this.dispositions = dispositions;
    }

    public Boolean isApplyToAllDispositions() {
        return applyToAllDispositions;
    }

    public void setApplyToAllDispositions(Boolean applyToAllDispositions) {
        this.applyToAllDispositions = applyToAllDispositions;
    }

    /**
     * Returns the stored collection or null, just like getDispositions.
     */
    public Collection<CallVariableRestriction> getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(Collection<CallVariableRestriction> restrictions) {
        this.restrictions = restrictions;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Boolean isSensitiveData() {
        return sensitiveData;
    }

    public void setSensitiveData(Boolean sensitiveData) {
        this.sensitiveData = sensitiveData;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Name is checked before group, so an object missing both reports only the name. The
        // labels say CallVariable even when a subclass is validated.
        CommonValidators.checkNotEmpty(getName(), "CallVariable.name");
        CommonValidators.checkNotEmpty(getGroup(), "CallVariable.group");
    }
}
