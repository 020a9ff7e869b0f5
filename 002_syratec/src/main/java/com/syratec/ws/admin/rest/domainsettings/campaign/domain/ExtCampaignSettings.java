/*
 * Holds the three parts of the campaign settings that are read and written together, with a
 * deep-copying builder used when a candidate is made from the original.
 */
package com.syratec.ws.admin.rest.domainsettings.campaign.domain;

import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.util.CastUtils;
import com.syratec.util.XMLConfig;

import java.util.Optional;

import lombok.Builder;
import lombok.Data;

import org.apache.commons.lang.SerializationUtils;

@Builder(toBuilder = true)
@Data
public class ExtCampaignSettings {

	public Optional<Long> getDefaultCampaignForManualCalls() {
		// Requires domainConfig to be set. An id of 0 means no default campaign, so 0 gives an
		// empty result and, for example, 42 gives Optional.of(42L).
		long campaignId = domainConfig.getDefCampaignForManualCalls();
		if (campaignId == 0)
			return Optional.empty();

		return Optional.of(campaignId);
	}

	private DomainConfig domainConfig;
	private OutboundCampaignPrioritizationSettings outboundPrioritizationSettings;
	private GracefulAgentStateTransitionSettings agentStateTransitionSettings;

	/**
	 * Copies deeply instead of sharing references: the two settings objects are cloned by Java
	 * serialization and the DomainConfig is rebuilt from its XML. A failure to parse that XML is
	 * rethrown unchecked.
	 */
	public ExtCampaignSettingsBuilder toBuilder() {
		try {
			return builder()
					.outboundPrioritizationSettings(CastUtils.cast(SerializationUtils.clone(outboundPrioritizationSettings)))
					.agentStateTransitionSettings(CastUtils.cast(SerializationUtils.clone(agentStateTransitionSettings)))
					.domainConfig(new DomainConfig(domainConfig.getXML()));
		}
		catch (XMLConfig.XMLConfigException e) {
			throw new RuntimeException("Cannot read domain configuration", e);
		}
	}
}
