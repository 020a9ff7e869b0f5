/*
 * Checks candidate campaign settings against the back end and turns back-end rejections into
 * domain violations. Both methods add to the result builder taken from the VccContext and return
 * what it builds.
 */
package com.syratec.ws.admin.rest.domainsettings.campaign.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionTimeoutOutOfRangeException;
import com.syratec.ws.admin.rest.campaigns.services.CampaignVccEntityCrud;
import com.syratec.ws.admin.rest.common.api.mapper.VccEntityManyIdsToNameFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Optional;

import javax.inject.Inject;

public class CampaignSettingsValidator {

	private final VccEntityManyIdsToNameFunc<Long> campaignNameById;

	@Inject
	public CampaignSettingsValidator(CampaignVccEntityCrud campaignNameById) {
		this.campaignNameById = campaignNameById;
	}

	public DomainValidationResult validateForUpdate(ExtCampaignSettings original,
			ExtCampaignSettings candidate,
			CCExtendedAdminSession adminSession,
			VccContext context)
	{
		DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();

		// The lookup runs only for a non-zero default campaign id; an unset id (0, returned as
		// empty) passes without a remote lookup.
		candidate.getDefaultCampaignForManualCalls()
				.ifPresent(campaignId ->{
					Optional<String> campaignName = campaignNameById.getNameById(campaignId, adminSession, context);
					// A missing name is taken to mean that the campaign id does not exist for this
					// admin session.
					if (!campaignName.isPresent()) {
						validationResult.addViolation(CampaignSettingsDomainError.defaultCampaignForManualCallsDoesNotExist(campaignId));
					}
				});


		return validationResult.build();
	}

	public DomainValidationResult toDomain(
			GracefulAgentStateTransitionTimeoutOutOfRangeException error,
			GracefulAgentStateTransitionSettings candidateSettings, VccContext context) {

		// Records the rejected transition time from the candidate settings together with the
		// back-end exception; the caller throws the built result.
		return context.getValidationResult()
				.addViolation(CampaignSettingsDomainError.gracefulAgentStateTransitionTimeoutOutOfRange(error, candidateSettings.getTransitionTime()))
				.build();
	}
}
