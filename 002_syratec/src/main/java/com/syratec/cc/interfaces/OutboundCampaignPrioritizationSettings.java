package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Domain settings of outbound campaigns: whether campaign priorities and dialing ratios are used.
 */
@lombok.Getter
@lombok.Builder(toBuilder = true)
@lombok.NoArgsConstructor
@lombok.AllArgsConstructor
@lombok.EqualsAndHashCode
@lombok.ToString
public class OutboundCampaignPrioritizationSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Builder.Default makes builders start at false. The fields are boxed, so the all-args
     * constructor can still pass null.
     */
    @lombok.Builder.Default
    private Boolean priorityEnabled = false;
    @lombok.Builder.Default
    private Boolean ratioEnabled = false;
}
