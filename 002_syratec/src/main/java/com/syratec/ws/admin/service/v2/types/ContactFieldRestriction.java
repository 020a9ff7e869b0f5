package com.syratec.ws.admin.service.v2.types;

/**
 * One restriction on the values of a contact field in the v2 API: the current restriction plus,
 * for set items, whether the item is enabled.
 */
public class ContactFieldRestriction extends com.syratec.ws.admin.service.ContactFieldRestriction {

    /**
     * A Boolean, so null (not given) stays distinct from false.
     */
    private Boolean isEnabled;

    public ContactFieldRestriction() {
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
}
