package com.syratec.cc.interfaces;

/**
 * The values of action on transfer timeout type.
 */
public enum ActionOnTransferTimeoutType {

    /**
     * Declaration order sets ordinal() and compareTo; add new values at the end to keep existing
     * ordinals.
     */
    RETURN_CALL_TO_AGENT,
    SEND_TO_VOICEMAIL_ON_TIMEOUT,
    SEND_TO_VOICEMAIL_IMMEDIATELY
}
