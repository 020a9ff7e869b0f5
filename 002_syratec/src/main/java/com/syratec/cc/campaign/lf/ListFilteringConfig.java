package com.syratec.cc.campaign.lf;

import com.syratec.cc.campaign.interfaces.AsapQueryOrder;
import com.syratec.cc.interfaces.CampaignListDialingMode;
import com.syratec.cc.interfaces.CrmCriteria;
import com.syratec.cc.interfaces.TimeZoneAssignment;

import lombok.Builder;
import lombok.Value;

import java.io.Serializable;
import java.util.List;

/**
 * The campaign settings by which the server filters the records of a list: for statistics, a
 * preview or an export of the records the campaign would dial.
 */
@Value
@Builder
public class ListFilteringConfig implements Serializable {
    /**
     * Lombok builds an immutable value. Fields not given to the builder stay null, 0 or false, so
     * both ids may be null.
     */
    private Long campaignId;
    private Long listId;
    /** Whether the first, second and third number of a record may be dialed. */
    private List<Boolean> numberEnabled;
    private int maxDialAttempts;
    private AsapQueryOrder asapQueryOrder;
    private CrmCriteria crmCriteria;
    private TimeZoneAssignment timeZoneAssignment;
    private boolean checkDncList;
    private CampaignListDialingMode dialMode;
}
