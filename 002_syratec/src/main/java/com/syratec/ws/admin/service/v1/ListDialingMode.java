/*
 * Maps two dialing modes by constant name to and from the campaign package's enum.
 */
package com.syratec.ws.admin.service.v1;

public enum ListDialingMode {
    VERTICAL_DIALING,
    LIST_PENETRATION;

    public static ListDialingMode convert(com.syratec.ws.campaign.ListDialingMode listDialingMode) {
        // EXTENDED_STRATEGY has no counterpart and becomes null. Any other value is looked up by
        // name, so a null input throws at toString().
        if (com.syratec.ws.campaign.ListDialingMode.EXTENDED_STRATEGY.equals(listDialingMode)) {
            return null;
        }

        return valueOf(listDialingMode.toString());
    }

    public com.syratec.ws.campaign.ListDialingMode convert() {
        return com.syratec.ws.campaign.ListDialingMode.valueOf(toString());
    }

}
