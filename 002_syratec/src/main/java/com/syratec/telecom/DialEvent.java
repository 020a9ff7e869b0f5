/*
 * Integer constants for dial outcomes. Zero and positive values are connected results, negative
 * values are progress or failures, and eventToStr turns any code into its constant name for logs.
 */
package com.syratec.telecom;

/**
 * The dial event codes that a dial attempt ends with (see JSipImpl.statusCodeToDialEvent), the
 * voice analysis results of a connected call (ACUtils.acAmdToDialEvent), and their names for logs.
 */
public final class DialEvent {

    public static final int CONNECTED = 0;
    public static final int CONNECTED_VOICE = 1;
    public static final int CONNECTED_ANSWERING_MACHINE = 2;
    /**
     * No constant has the value 3 or -2, so eventToStr prints such codes in its fallback form.
     */
    public static final int CONNECTED_FAX = 4;
    public static final int PROGRESS = -1;
    public static final int NO_ANSWER = -3;
    public static final int BUSY = -4;
    public static final int ERROR = -5;
    public static final int REJECTED = -6;
    public static final int TIMEOUT = -7;
    public static final int NOT_ACCEPTABLE = -8;
    public static final int UNAVAILABLE = -9;
    public static final int NO_RESPONSE = -10;

    private DialEvent() {
    }

    public static String eventToStr(int event) {
        switch (event) {
        case CONNECTED:
            return "CONNECTED";
        case CONNECTED_VOICE:
            return "CONNECTED_VOICE";
        case CONNECTED_ANSWERING_MACHINE:
            return "CONNECTED_ANSWERING_MACHINE";
        case CONNECTED_FAX:
            return "CONNECTED_FAX";
        case PROGRESS:
            return "PROGRESS";
        case NO_ANSWER:
            return "NO_ANSWER";
        case BUSY:
            return "BUSY";
        case ERROR:
            return "ERROR";
        case REJECTED:
            return "REJECTED";
        case TIMEOUT:
            return "TIMEOUT";
        case NOT_ACCEPTABLE:
            return "NOT_ACCEPTABLE";
        case UNAVAILABLE:
            return "UNAVAILABLE";
        case NO_RESPONSE:
            return "NO_RESPONSE";
        default:
            // Unknown codes keep their number instead of failing, for example -2 gives "EVENT(-2)"
            // and 3 gives "EVENT(3)".
            return "EVENT(" + event + ")";
        }
    }
}
