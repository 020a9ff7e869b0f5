/*
 * Turns an agent-group domain error into a validation error on the agents property. It does this
 * by implementing the domain error's visitor and sending the result to the reporter given at
 * construction.
 */
package com.syratec.ws.admin.rest.agentgroups.model.validation;

import com.syratec.ws.admin.rest.agentgroups.domain.AgentGroupDomainError;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

public class AgentGroupErrorTranslator implements AgentGroupDomainError.AgentGroupDomainErrorVisitor {

	private final ValidationErrorReporter errorReporter;

	/**
	 * The message code takes three parameters, in this order: the user's name, the user's id, then
	 * the allowed roles.
	 */
	@Override
	public void visit(final AgentGroupDomainError.UserHasNoAllowedRolesException e) {

		errorReporter.reportErrorForProperty(
				RAgentGroupProperty.AGENTS,
				RValidationErrorCode.AGENT_GROUP_USER_HAS_NONE_OF_ALLOWED_ROLES_3
						.paramValuesInOrder(e.getUser().getName(), e.getUser().getId(), e.getAllowedRoles()));
	}

	public AgentGroupErrorTranslator(final ValidationErrorReporter errorReporter) {

		this.errorReporter = errorReporter;
	}
}
