/*
 * Visitor with one callback taking a campaign domain error and a campaign value, reached through
 * VisitableDomainError.
 */
package com.syratec.ws.admin.rest.common.services.crud;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.ws.admin.rest.campaigns.validation.CampaignDomainError;

public interface ErrorVisitor {
    void visitCampaignValidationError(CampaignDomainError campaignDomainError,PDCampaignValue pdCampaignValue);
}
