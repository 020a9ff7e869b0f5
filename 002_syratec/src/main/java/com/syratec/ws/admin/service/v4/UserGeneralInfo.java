package com.syratec.ws.admin.service.v4;

/**
 * General data of a user in the v4 API; it has the fields of the current UserGeneralInfo and
 * converts to and from the v11 form.
 */
public class UserGeneralInfo extends com.syratec.ws.admin.service.UserGeneralInfo {

    public UserGeneralInfo() {
    }

    /**
     * Takes its field values from a v11 instance through the v11 copy helper.
     */
    public UserGeneralInfo(com.syratec.ws.admin.service.v11.UserGeneralInfo other) {
        com.syratec.ws.admin.service.v11.UserGeneralInfo.copy(other, this);
    }

    /**
     * Builds the v11 form from this object through the v11 factory.
     */
    public com.syratec.ws.admin.service.v11.UserGeneralInfo convert() {
        return com.syratec.ws.admin.service.v11.UserGeneralInfo.create(this);
    }
}
