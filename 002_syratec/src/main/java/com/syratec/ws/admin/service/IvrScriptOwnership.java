/*
 * Plain holder for an IVR script's name, its owner and whether others may copy it, with no
 * validation logic.
 */
package com.syratec.ws.admin.service;

public class IvrScriptOwnership {
    private String ivrScriptName;
    private String ownedBy;
    /**
     * Boxed Boolean, so null is a possible third state besides true and false; callers that unbox
     * it must handle null.
     */
    private Boolean isOthersCanCopy;

    public IvrScriptOwnership() {

    }

    /**
     * Assigns through the setters rather than the fields, so any logic placed in a setter also
     * applies on construction.
     */
    public IvrScriptOwnership(String ivrScriptName, String ownedBy, Boolean isOthersCanCopy) {
        this.setIvrScriptName(ivrScriptName);
        this.setOwnedBy(ownedBy);
        this.setIsOthersCanCopy(isOthersCanCopy);
    }

    public String getIvrScriptName() {
        return ivrScriptName;
    }

    public void setIvrScriptName(String ivrScriptName) {
        this.ivrScriptName = ivrScriptName;
    }

    public String getOwnedBy() {
        return ownedBy;
    }

    public void setOwnedBy(String ownedBy) {
        this.ownedBy = ownedBy;
    }

    public Boolean getIsOthersCanCopy() {
        return isOthersCanCopy;
    }

    public void setIsOthersCanCopy(Boolean isOthersCanCopy) {
        this.isOthersCanCopy = isOthersCanCopy;
    }
}
