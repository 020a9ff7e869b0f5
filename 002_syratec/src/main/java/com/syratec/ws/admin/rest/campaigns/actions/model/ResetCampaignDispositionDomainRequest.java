package com.syratec.ws.admin.rest.campaigns.actions.model;

import java.util.List;

import lombok.Builder;
import lombok.Value;

/**
 * Reset of campaign dispositions in server terms: the disposition ids, the time bounds in
 * milliseconds, and the user and role on whose behalf it runs.
 */
@Value
@Builder
public class ResetCampaignDispositionDomainRequest {

    /**
     * Every field is private and final, and none is checked for null here.
     */
    List<Long> dispositionIds;
    Long after;
    Long before;
    String userName;
    String role;
}
