package com.syratec.ws.admin.rest.campaigns.model;

/**
 * Offers one overload per concrete campaign class. The compiler chooses among them by the
 * argument's declared type.
 */
public interface RCampaignVisitor {
    void visit(RInboundCampaign campaign);

    void visit(ROutboundCampaign campaign);

    void visit(RAutodialCampaign campaign);
}
