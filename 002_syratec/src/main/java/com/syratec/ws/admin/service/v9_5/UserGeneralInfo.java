package com.syratec.ws.admin.service.v9_5;

/**
 * General data of a user in the v9_5 API; it has the fields of the current UserGeneralInfo.
 */
public class UserGeneralInfo extends com.syratec.ws.admin.service.UserGeneralInfo {

    /**
     * Adds nothing to the base class; only the type name differs.
     */
    public UserGeneralInfo() {
    }
}
