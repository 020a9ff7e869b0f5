/*
 * Empty value of the flash notification; it has no fields.
 */
package com.syratec.scc.response;

public class SccFlashNotificationValue {
    public SccFlashNotificationValue() {
        super();
    }

    @Override
    public String toString() {
        return "SccFlashNotificationValue []";
    }
}
