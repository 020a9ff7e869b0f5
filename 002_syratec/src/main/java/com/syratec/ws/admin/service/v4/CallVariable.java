/*
 * Carries one call variable's settings in the v4 shape and translates them to and from
 * com.syratec.ws.admin.service.CallVariable, field by field. validate requires only name and group
 * to be non-empty, so the other fields may be null. convert goes outward to the service type.
 * createVariables and its helper createCav go inward. A round trip passes the same nine values
 * each way, and the collection fields are handed across as they are, without being copied here.
 */
package com.syratec.ws.admin.service.v4;

import com.syratec.ws.admin.service.CallVariableRestriction;
import com.syratec.ws.admin.service.CallVariableType;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CallVariable implements Validatable {
	private String name;
	private CallVariableType type;
	private String group;
	private String description;
	/**
	 * Boxed Boolean, so null stays distinct from false, and both conversions pass null on
	 * unchanged.
	 */
	private Boolean reporting;
	private Collection<String> dispositions;
	private Boolean applyToAllDispositions;
	private Collection<CallVariableRestriction> restrictions;
	private String defaultValue;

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

	public Boolean isReporting() {
		return reporting;
	}

	public void setReporting(Boolean reporting) {
		this.reporting = reporting;
	}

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

	@Override
	public void validate(ValidationFlags flags) throws ValidationException {
		// Name is checked before group, and each check labels its field as CallVariable.name or
		// CallVariable.group.
		CommonValidators.checkNotEmpty(getName(), "CallVariable.name");
		CommonValidators.checkNotEmpty(getGroup(), "CallVariable.group");
	}

	/**
	 * Builds a new service-level CallVariable from this object's getters. Dispositions and
	 * restrictions go to its setters as the same collection references this object holds.
	 */
	public com.syratec.ws.admin.service.CallVariable convert() {
		com.syratec.ws.admin.service.CallVariable result = new com.syratec.ws.admin.service.CallVariable();
		result.setApplyToAllDispositions(isApplyToAllDispositions());
		result.setDefaultValue(getDefaultValue());
		result.setDescription(getDescription());
		result.setDispositions(getDispositions());
		result.setGroup(getGroup());
		result.setName(getName());
		result.setReporting(isReporting());
		result.setRestrictions(getRestrictions());
		result.setType(getType());
		return result;
	}

	/**
	 * Null input yields null rather than an empty list, while an empty input yields an empty
	 * ArrayList. Otherwise there is one output per element, in the input's iteration order.
	 */
	public static Collection<CallVariable> createVariables(Collection<com.syratec.ws.admin.service.CallVariable> callVariables) {
		if (callVariables != null) {
			List<CallVariable> result = new ArrayList<CallVariable>();
			for (com.syratec.ws.admin.service.CallVariable in : callVariables) {
				result.add(createCav(in));
			}
			return result;
		}
		return null;
	}

	/**
	 * Mirrors convert in the other direction, reading each of the nine values from in. A null
	 * element in the input collection reaches in.isApplyToAllDispositions() and throws
	 * NullPointerException.
	 */
	private static CallVariable createCav(com.syratec.ws.admin.service.CallVariable in) {
		CallVariable result = new CallVariable();
		result.setApplyToAllDispositions(in.isApplyToAllDispositions());
		result.setDefaultValue(in.getDefaultValue());
		result.setDescription(in.getDescription());
		result.setDispositions(in.getDispositions());
		result.setGroup(in.getGroup());
		result.setName(in.getName());
		result.setReporting(in.isReporting());
		result.setRestrictions(in.getRestrictions());
		result.setType(in.getType());
		return result;
	}
}
