/*
 * Holds a named group of call variables in the v4 shape and builds it from the service-level group
 * type. createGroups maps each input group through createGroup, which calls
 * CallVariable.createVariables for the nested variables, so null stays null at both levels.
 */
package com.syratec.ws.admin.service.v4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CallVariablesGroup {

	private String name;
	private String description;
	private Collection<CallVariable> variables;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Collection<CallVariable> getVariables() {
		return variables;
	}

	public void setVariables(Collection<CallVariable> variables) {
		this.variables = variables;
	}

	/**
	 * Returns null for null input and otherwise one group per element, in input order. For
	 * example, two input groups give a two-element list.
	 */
	public static Collection<CallVariablesGroup> createGroups(Collection<com.syratec.ws.admin.service.CallVariablesGroup> callVariableGroups) {
		if (callVariableGroups != null) {
			List<CallVariablesGroup> result = new ArrayList<CallVariablesGroup>();
			for (com.syratec.ws.admin.service.CallVariablesGroup in : callVariableGroups) {
				result.add(createGroup(in));
			}
			return result;
		}
		return null;
	}

	private static CallVariablesGroup createGroup(com.syratec.ws.admin.service.CallVariablesGroup in) {
		CallVariablesGroup result = new CallVariablesGroup();
		result.setDescription(in.getDescription());
		result.setName(in.getName());
		result.setVariables(CallVariable.createVariables(in.getVariables()));
		return result;
	}
}
