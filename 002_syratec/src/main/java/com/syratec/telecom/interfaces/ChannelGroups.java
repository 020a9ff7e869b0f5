package com.syratec.telecom.interfaces;

/**
 * Holds shared channel group names.
 */
public class ChannelGroups {

    // Default group used as value for RegisterChannel.getBillingGroup() method
    // when the group is undefined.
    public static final String DEFAULT_BILLING_GROUP = "default";

}
