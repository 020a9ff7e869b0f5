/*
 * Immutable pair of a status code and its reason text. toString renders them as, for example, "404
 * Not Found".
 */
package com.syratec.telecom.jsip.impl;

public class StatusInfo {
    private final int statusCode;
    private final String reasonLine;

    public StatusInfo(int statusCode, String reasonLine) {
        this.statusCode = statusCode;
        this.reasonLine = reasonLine;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonLine() {
        return reasonLine;
    }

    @Override
    public String toString() {
        return String.valueOf(statusCode) + " " + reasonLine;
    }
}
