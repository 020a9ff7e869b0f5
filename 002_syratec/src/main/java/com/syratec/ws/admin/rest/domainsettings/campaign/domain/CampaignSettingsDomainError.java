/*
 * Defines the domain errors reported when campaign settings fail validation, and each error
 * carries the offending value. The abstract base is dispatched as a whole through the generic
 * DomainErrorVisitor, while its own ErrorVisitor tells the two concrete cases apart by overload,
 * so a visitor must implement one visit method per subclass. Static factory methods build each
 * error, and the validator uses them when it adds violations.
 */
package com.syratec.ws.admin.rest.domainsettings.campaign.domain;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

public abstract class CampaignSettingsDomainError extends DomainError {

	private static final long serialVersionUID = -1166403494282506813L;

	protected CampaignSettingsDomainError(String message) {
		super(message);
	}

	protected CampaignSettingsDomainError(String message,
			Throwable cause) {
		super(message, cause);
	}

	protected CampaignSettingsDomainError(Throwable cause) {
		super(cause);
	}

	/**
	 * Each concrete subclass implements this as visitor.visit(this), which the compiler binds to
	 * the overload for that subclass, so adding a subclass also means adding a matching
	 * ErrorVisitor overload.
	 */
	public abstract void accept(ErrorVisitor visitor);

	public interface ErrorVisitor {
		void visit(GracefulAgentStateTransitionTimeoutOutOfRangeException error);

		void visit(DefaultCampaignForManualCallsDoesNotExistException error);

	}

	@Override
	public void accept(DomainErrorVisitor visitor) {
		visitor.visit(this);
	}

	@Data
	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	public static final class DefaultCampaignForManualCallsDoesNotExistException extends CampaignSettingsDomainError {

		private static final long serialVersionUID = -8047943499118535907L;

		/**
		 * The campaign id that the validator could not resolve to a campaign name.
		 */
		private final Long campaignId;

		public DefaultCampaignForManualCallsDoesNotExistException(Long campaignId) {
			super("Default campaign for manual calls does not exist.");

			this.campaignId = campaignId;
		}

		@Override
		public void accept(ErrorVisitor visitor) {
			visitor.visit(this);

		}
	}

	@Data
	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	public static final class GracefulAgentStateTransitionTimeoutOutOfRangeException extends CampaignSettingsDomainError {

		private static final long serialVersionUID = -8047943499118535907L;

		private final int badTimeout;

		/**
		 * The first parameter is the back-end exception with the same simple name as this class,
		 * so it is written fully qualified; it becomes the cause, and badTimeout is the transition
		 * time that the back end rejected.
		 */
		public GracefulAgentStateTransitionTimeoutOutOfRangeException(com.syratec.cc.interfaces.GracefulAgentStateTransitionTimeoutOutOfRangeException error, int badTimeout) {
			super("Bad timeout for graceful agent state transition.", error);

			this.badTimeout = badTimeout;
		}

		@Override
		public void accept(ErrorVisitor visitor) {
			visitor.visit(this);
		}
	}

	public static DefaultCampaignForManualCallsDoesNotExistException defaultCampaignForManualCallsDoesNotExist(
			Long campaignId) {
		return new DefaultCampaignForManualCallsDoesNotExistException(campaignId);
	}

	public static GracefulAgentStateTransitionTimeoutOutOfRangeException gracefulAgentStateTransitionTimeoutOutOfRange(
			com.syratec.cc.interfaces.GracefulAgentStateTransitionTimeoutOutOfRangeException error, int badTimeout) {
		return new GracefulAgentStateTransitionTimeoutOutOfRangeException(error, badTimeout);
	}
}
