/*
 * Mutable, serializable set of four on/off switches for call details, customer details, comments
 * and worksheet. Getters report each switch and setters change one at a time.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

public class DispositionParamValue implements Serializable {

    /**
     * The fields are package-private and start true, so the no-arg constructor enables all four;
     * the four-argument constructor sets them in the order call, customer, comments, worksheet.
     */
    boolean callDetails = true;
    boolean customerDetails = true;
    boolean comments = true;
    boolean worksheet = true;

    public DispositionParamValue() {
    }

    public DispositionParamValue(boolean call, boolean cust, boolean comments, boolean worksheet) {
        callDetails = call;
        customerDetails = cust;
        this.comments = comments;
        this.worksheet = worksheet;
    }

    public boolean isCallDetailsEnabled() {
        return callDetails;
    }

    public boolean isCustomerDetailsEnabled() {
        return customerDetails;
    }

    public boolean isCommentsEnabled() {
        return comments;
    }

    public boolean isWorksheetEnabled() {
        return worksheet;
    }

    public void setCallDetailsFlag(boolean to) {
        callDetails = to;
    }

    public void setCustomerDetailsFlag(boolean to) {
        customerDetails = to;
    }

    public void setCommentsFlag(boolean to) {
        comments = to;
    }

    public void setWorksheetFlag(boolean to) {
        worksheet = to;
    }
}
