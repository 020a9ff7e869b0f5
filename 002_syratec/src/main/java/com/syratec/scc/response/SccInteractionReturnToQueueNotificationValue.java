/*
 * This value has no fields, and its string form is always the same.
 */
package com.syratec.scc.response;

public class SccInteractionReturnToQueueNotificationValue {
    @Override
    public String toString() {
        return "SccInteractionReturnToQueueNotificationValue []";
    }
}
