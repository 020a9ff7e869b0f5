/*
 * Turns each kind of agent-notification domain error into a constraint violation on the agent
 * property and hands it to the consumer given at construction, so the caller collects the
 * violations.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.agent.model.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dispositions.notifications.agent.domain.AgentNotificationDomainError;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.DomainValidationExceptionMapper;
import com.syratec.ws.admin.rest.common.exception.context.ConstraintViolationContextBuilder;

import java.util.function.Consumer;

import lombok.RequiredArgsConstructor;

@Tested
@RequiredArgsConstructor
public class AgentNotificationToApiErrorVisitor implements AgentNotificationDomainError.ErrorVisitor {
    /**
     * Receives every violation built here; the visitor itself keeps no results.
     */
    private final Consumer<ConstraintViolationContextBuilder> errorConsumer;

    @Override
    public void visit(AgentNotificationDomainError.AgentWithSameIdAlreadyExistsException e) {
        // The template is filled in order: agent id first, then agent name.
        errorConsumer.accept(DomainValidationExceptionMapper.constraintViolation(RAgentNotificationProperty.AGENT,
                "with id [%s] and name [%s] already exists.", e.getAgentId(), e.getAgentName()));
    }

    @Override
    public void visit(AgentNotificationDomainError.AgentNotFoundByIdException e) {
        errorConsumer.accept(DomainValidationExceptionMapper.constraintViolation(RAgentNotificationProperty.AGENT,
                "with id [%s] is not found.", e.getAgentId()));
    }
}
