/*
 * Empty value of the new-ACD notification; it has no fields.
 */
package com.syratec.scc.response;

public class SccNewAcdNotificationValue {
    public SccNewAcdNotificationValue() {
        super();
    }

    @Override
    public String toString() {
        return "SccNewAcdNotificationValue []";
    }
}
