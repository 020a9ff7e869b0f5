package com.syratec.cc.interfaces;

/**
 * Outcome of a dial attempt (for example a station reconnect), by the dial event code that the
 * telephony layer reports.
 */
public enum DialResult {
    UNKNOWN_ERROR(0, false),
    DIAL_ERROR(1, false),
    BUSY(2, false),
    NO_ANSWER(3, false),
    NO_DIALTONE(4, false),
    CONNECT(5, true),
    CONNECT_VOICE(6, true),
    CONNECT_ANSWR_MACHN(7, true),
    CONNECT_FAX(8, true),
    CONNECT_DIGITAL_PHONE(9, true),
    CONNECT_RINGBACK(10, true),
    HARDWARE_TIMEOUT(11, false),
    OPERATOR_INTERCEPT(12, false),
    RESOURCE_UNAVAILABLE(13, false),
    HANGUP(14, false);

    /**
     * Lookups compare this code, not the ordinal, so each code must stay unique.
     */
    private final int dialEvent;
    /**
     * True only for the CONNECT results, codes 5 to 10.
     */
    private final boolean connected;

    DialResult(int dialEvent, boolean connected) {
        this.dialEvent = dialEvent;
        this.connected = connected;
    }

    public int getDialEvent() {
        return dialEvent;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The result of the dial event code; UNKNOWN_ERROR for a code that is not known or null. */
    public static DialResult getDialResultByDialEvent(Integer dialEvent) {
        if (dialEvent != null) {
            for (DialResult result : values()) {
                // Unboxes the Integer, which the null check above guards.
                if (result.dialEvent == dialEvent) {
                    return result;
                }
            }
        }
        return UNKNOWN_ERROR;
    }
}
