/*
 * Defines the domain errors raised when editing agent notification entries of a disposition: an
 * agent id that is already present and an agent id that does not exist. Each concrete error
 * carries its agent data and builds a readable message. Double dispatch lets callers handle them
 * two ways: accept(ErrorVisitor) routes to the matching specific overload, while
 * accept(DomainErrorVisitor) passes the error as the base type to generic domain-error handling.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.agent.domain;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

public abstract class AgentNotificationDomainError extends DomainError {

	private static final long serialVersionUID = -1166403494282506813L;

	/**
	 * Has one overload per concrete subclass; a new subclass needs a new overload here and its own
	 * accept override.
	 */
	public interface ErrorVisitor {

		void visit(AgentWithSameIdAlreadyExistsException error);

		void visit(AgentNotFoundByIdException error);
	}

	protected AgentNotificationDomainError(String message) {
		super(message);
	}

	protected AgentNotificationDomainError(String message, Throwable cause) {
		super(message, cause);
	}

	protected AgentNotificationDomainError(Throwable cause) {
		super(cause);
	}

	public static AgentWithSameIdAlreadyExistsException agentWithSameIdAlreadyExists(Long agentId, String agentName) {
		return new AgentWithSameIdAlreadyExistsException(agentId, agentName);
	}

	/**
	 * Lombok makes the fields final with getters, and equality and toString include the
	 * DomainError state. Example: agentId 7 with agentName "sales" gives the message "Agent
	 * [sales] with id [7] already exists".
	 */
	@Value
	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	public static class AgentWithSameIdAlreadyExistsException extends AgentNotificationDomainError {

		private static final long serialVersionUID = -8047943499118535907L;

		private final Long agentId;
		private final String agentName;

		public AgentWithSameIdAlreadyExistsException(Long agentId, String agentName) {
			super("Agent [" + agentName + "] with id [" + agentId + "] already exists");
			this.agentId = agentId;
			this.agentName = agentName;
		}

		@Override
		public void accept(ErrorVisitor visitor) {
			visitor.visit(this);
		}
	}

	public static AgentNotFoundByIdException agentNotFoundById(Long agentId) {
		return new AgentNotFoundByIdException(agentId);
	}

	@Value
	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	public static class AgentNotFoundByIdException extends AgentNotificationDomainError {

		private static final long serialVersionUID = -8047943499118535907L;

		private final Long agentId;

		public AgentNotFoundByIdException(Long agentId) {
			// For agentId 12 the message reads "Agent with id [12] does not exist"; a null id
			// prints as "null".
			super("Agent with id [" + agentId + "] does not exist");
			this.agentId = agentId;
		}

		@Override
		public void accept(ErrorVisitor visitor) {
			visitor.visit(this);
		}
	}

	public abstract void accept(ErrorVisitor visitor);

	/**
	 * Generic handlers get both concrete errors through a single base-type overload.
	 */
	@Override
	public void accept(DomainErrorVisitor visitor) {
		visitor.visit(this);
	}
}
