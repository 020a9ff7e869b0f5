package com.syratec.cc.ui;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Kinds of campaign, each enabled for a domain by its own bit of the domain's extents flags.
 */
public enum CampaignType {
    INBOUND(19),
    OUTBOUND(18),
    AUTODIAL(20);

    public static final Set<CampaignType> ALL = Collections.unmodifiableSet(EnumSet.allOf(CampaignType.class));
    public static final Set<CampaignType> INBOUND_SET = Collections.unmodifiableSet(EnumSet.of(INBOUND));
    /** Campaigns that dial out: outbound and autodial. */
    public static final Set<CampaignType> OUTBOUND_SET = Collections.unmodifiableSet(EnumSet.of(OUTBOUND, AUTODIAL));
    public static final Set<CampaignType> OUTBOUND_ONLY_SET = Collections.unmodifiableSet(EnumSet.of(OUTBOUND));

    private final int extentsBit;

    CampaignType(int extentsBit) {
        this.extentsBit = extentsBit;
    }

    /** Whether a domain with these extents flags may have campaigns of this type. */
    public boolean isEnabledInExtents(long extentsFlags) {
        // Shifts a long, so bits above 31 would also work. For example INBOUND tests bit 19, mask
        // 1L << 19 = 524288.
        return (extentsFlags & (1L << extentsBit)) != 0;
    }
}
