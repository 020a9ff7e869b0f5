package com.syratec.ws.admin.rest.campaigns.model;

/**
 * Receives one callback per campaign type, chosen by RCampaignType.accept, with the constant
 * passed back.
 */
public interface RCampaignTypeVisitor {
	void visitInbound(RCampaignType campaignType);

	void visitOutbound(RCampaignType campaignType);

	void visitAutodial(RCampaignType campaignType);
}
