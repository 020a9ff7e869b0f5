/*
 * Empty value of the can-accept-item notification; it has no fields.
 */
package com.syratec.scc.response;

public class SccCanAcceptItemNotificationValue {
    public SccCanAcceptItemNotificationValue() {
        super();
    }

    @Override
    public String toString() {
        return "SccCanAcceptItemNotificationValue []";
    }
}
