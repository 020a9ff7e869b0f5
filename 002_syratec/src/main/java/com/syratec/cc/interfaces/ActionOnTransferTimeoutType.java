package com.syratec.cc.interfaces;

/**
 * The action on transfer timeout types that the server knows.
 */
public enum ActionOnTransferTimeoutType {

    RETURN_CALL_TO_AGENT,
    SEND_TO_VOICEMAIL_ON_TIMEOUT,
    SEND_TO_VOICEMAIL_IMMEDIATELY
}
