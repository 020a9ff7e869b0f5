/*
 * Reads and writes the campaign-related domain settings through the admin session: outbound
 * prioritization settings, graceful agent state transition settings and the domain config.
 * readData gathers all three into one ExtCampaignSettings. updateData validates the candidate and
 * then applies only the parts that differ from the original, in a fixed order, and each step
 * returns a rollback action that writes the original value back. Remote failures become
 * context.remoteError, a failed rollback becomes context.partialSuccess, and a back-end timeout
 * rejection becomes a domain validation error.
 */
package com.syratec.ws.admin.rest.domainsettings.campaign.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionTimeoutOutOfRangeException;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.services.crud.templates.TxResultWithRollbackAction;
import com.syratec.ws.admin.rest.domainsettings.email.DomainConfigVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.rmi.RemoteException;
import java.util.Objects;

import javax.ejb.Singleton;
import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

@Singleton
@Tested
@Builder
public class CampaignSettingsVccDataCrud implements ContextualVccDataCrud<ExtCampaignSettings> {

	private static final long serialVersionUID = 615947820611743333L;

	private final @NonNull DomainConfigVccDataCrud domainConfigVccDataCrud;
	private final transient @NonNull CampaignSettingsValidator domainValidator;

	@Inject
	public CampaignSettingsVccDataCrud(@NonNull DomainConfigVccDataCrud domainConfigVccDataCrud,
			@NonNull CampaignSettingsValidator domainValidator)
	{
		this.domainConfigVccDataCrud = domainConfigVccDataCrud;
		this.domainValidator = domainValidator;
	}

	@Override
	public ExtCampaignSettings readData(CCExtendedAdminSession adminSession, VccContext context) {
		GracefulAgentStateTransitionSettings agentStateTransitionSettings;
		OutboundCampaignPrioritizationSettings prioritizationSettings;

		try {
			// Both remote reads share one try block, so if either fails the whole read stops with
			// a remote error.
			agentStateTransitionSettings = adminSession.getGracefulAgentStateTransitionSettings();
			prioritizationSettings = adminSession.getOutboundCampaignPrioritizationSettings();
		}
		catch (RemoteException e) {
			throw context.remoteError(e);
		}

		return ExtCampaignSettings.builder()
				.domainConfig(domainConfigVccDataCrud.readData(adminSession))
				.outboundPrioritizationSettings(prioritizationSettings)
				.agentStateTransitionSettings(agentStateTransitionSettings)
				.build();
	}

	@Override
	public void updateData(ExtCampaignSettings original,
			ExtCampaignSettings candidate,
			CCExtendedAdminSession adminSession,
			VccContext context)
	{
		// Validation runs before any write, so a missing default campaign stops the update while
		// nothing has been changed on the back end.
		domainValidator.validateForUpdate(original, candidate, adminSession, context)
			.throwIfErrorsDetected();

		// The steps are chained through then: prioritization first, then state transition, then
		// domain config. Each of the first two steps supplies the rollback action that restores
		// its original value.
		setOutboundCampaignPrioritizationSettings(original, candidate, adminSession, context)
				.then(() -> setGracefulAgentStateTransitionSettings(original, candidate, adminSession, context))
				.then(() ->
					domainConfigVccDataCrud.updateData(original.getDomainConfig(),
							candidate.getDomainConfig(),
							adminSession));
	}

	private TxResultWithRollbackAction<ExtCampaignSettings> setOutboundCampaignPrioritizationSettings(
			ExtCampaignSettings original,
			ExtCampaignSettings candidate,
			CCExtendedAdminSession adminSession,
			VccContext context)
	{
		OutboundCampaignPrioritizationSettings originalSettings = original.getOutboundPrioritizationSettings();
		OutboundCampaignPrioritizationSettings candidateSettings = candidate.getOutboundPrioritizationSettings();

		// Unchanged settings are not written and get a result with no rollback action, so there is
		// nothing to undo for them.
		if (Objects.equals(originalSettings, candidateSettings))
			return TxResultWithRollbackAction.of(null);

		try
		{
			adminSession.setOutboundCampaignPrioritizationSettings(candidateSettings);
			// The rollback writes the original settings back; if that write fails, the back end is
			// left holding the candidate, and this is reported as partial success.
			return TxResultWithRollbackAction.of(null, ignored ->
			{
				try
				{
					adminSession.setOutboundCampaignPrioritizationSettings(originalSettings);
				}
				catch (Exception e)
				{
					throw context.partialSuccess(e);
				}
			});
		}
		catch (RemoteException e)
		{
			throw context.remoteError(e);
		}
	}


	private TxResultWithRollbackAction<ExtCampaignSettings> setGracefulAgentStateTransitionSettings(
			ExtCampaignSettings original,
			ExtCampaignSettings candidate,
			CCExtendedAdminSession adminSession,
			VccContext context)
	{
		GracefulAgentStateTransitionSettings originalSettings = original.getAgentStateTransitionSettings();
		GracefulAgentStateTransitionSettings candidateSettings = candidate.getAgentStateTransitionSettings();

		// Equal settings skip the remote write, in the same way as for the prioritization
		// settings.
		if (Objects.equals(originalSettings, candidateSettings))
			return TxResultWithRollbackAction.of(null);

		try
		{
			adminSession.setGracefulAgentStateTransitionSettings(candidateSettings);
			return TxResultWithRollbackAction.of(null, ignored ->
			{
				try
				{
					adminSession.setGracefulAgentStateTransitionSettings(originalSettings);
				}
				catch (Exception e)
				{
					throw context.partialSuccess(e);
				}
			});
		}
		catch (RemoteException e)
		{
			throw context.remoteError(e);
		}
		catch (GracefulAgentStateTransitionTimeoutOutOfRangeException e) {
			throw domainValidator.toDomain(e, candidateSettings, context);
		}
	}

	@Override
	public ExtCampaignSettings makeCopyOf(ExtCampaignSettings original) {
		// toBuilder deep-copies every part, so the copy can be edited as the candidate without
		// changing the original that updateData compares it against.
		return original.toBuilder().build();
	}
}
