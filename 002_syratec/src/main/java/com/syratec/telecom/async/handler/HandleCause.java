/*
 * Integer codes for the outcome of handling an event, with a text form for logs.
 */
package com.syratec.telecom.async.handler;

public final class HandleCause {

    public final static int EV_UNDEFINED = 0;

    public final static int EV_END_PROCESS = 1;

    public final static int EV_PROCEESSED = 2;

    public final static int EV_NOT_PROCESSED = 3;

    public static String causeToString(int handleCause) {
        // Any code outside 1 to 3, including EV_UNDEFINED, maps to UNDEFINED.
        String causeText = "UNDEFINED";
        switch (handleCause) {
            case EV_END_PROCESS:
                causeText = "END EVENT PROCESS";
                break;

            case EV_PROCEESSED:
                causeText = "EVENT PROCESSED";
                break;

            case EV_NOT_PROCESSED:
                causeText = "EVENT NOT PROCESSED";
                break;

        }
        return causeText;
    }
}
