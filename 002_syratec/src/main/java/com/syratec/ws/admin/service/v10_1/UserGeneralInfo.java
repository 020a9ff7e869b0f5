package com.syratec.ws.admin.service.v10_1;

/**
 * General data of a user in the v10_1 API; it has the fields of the current UserGeneralInfo.
 */
public class UserGeneralInfo extends com.syratec.ws.admin.service.UserGeneralInfo {

    /**
     * Adds no fields; all data comes from the current UserGeneralInfo.
     */
    public UserGeneralInfo() {
    }
}
