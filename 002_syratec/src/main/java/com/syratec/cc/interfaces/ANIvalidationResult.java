package com.syratec.cc.interfaces;

/**
 * What the server says of an ANI (a caller number the domain shows on outgoing calls).
 */
public enum ANIvalidationResult {
    /**
     * Only this value accepts the number; the other two each name why not.
     */
    VALID,
    /** The number is the domain's, but no running inbound campaign has it. */
    DOESNT_BELONG_RUNNING_INBOUND_CAMPAIGN,
    /** The domain has no such number. */
    NO_SUCH_NUMBER_IN_DOMAIN
}
