/*
 * Maps this enum to and from the campaign package's ListDialingMode by matching constant names.
 */
package com.syratec.ws.admin.service.v3;

public enum ListDialingMode {
    VERTICAL_DIALING, LIST_PENETRATION;

    public static ListDialingMode convert(com.syratec.ws.campaign.ListDialingMode ldm) {
        // EXTENDED_STRATEGY has no match here and becomes null; any other name must match exactly.
        if (com.syratec.ws.campaign.ListDialingMode.EXTENDED_STRATEGY.equals(ldm)) return null;
        return ListDialingMode.valueOf(ldm.toString());
    }

    public com.syratec.ws.campaign.ListDialingMode convert() {
        return com.syratec.ws.campaign.ListDialingMode.valueOf(this.toString());
    }
}
