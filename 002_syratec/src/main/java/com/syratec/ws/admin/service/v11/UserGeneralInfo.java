/*
 * Gives the v11 API its own UserGeneralInfo type with the shared fields, and moves data between it
 * and the shared type. create and convert each make a new target and fill it through copy, so both
 * directions copy the same list of fields. A field added to the shared type must also be added to
 * copy, or conversion loses it.
 */
package com.syratec.ws.admin.service.v11;

/**
 * General data of a user in the v11 API; it has the fields of the current UserGeneralInfo.
 */
public class UserGeneralInfo extends com.syratec.ws.admin.service.UserGeneralInfo {

    public UserGeneralInfo() {
    }

    public static UserGeneralInfo create(com.syratec.ws.admin.service.UserGeneralInfo other) {
        // A null source gives null rather than an empty object, so optional data can be passed
        // straight through.
        if (other == null) {
            return null;
        }
        UserGeneralInfo result = new UserGeneralInfo();
        copy(other, result);
        return result;
    }

    public com.syratec.ws.admin.service.UserGeneralInfo convert() {
        com.syratec.ws.admin.service.UserGeneralInfo result = new com.syratec.ws.admin.service.UserGeneralInfo();
        copy(this, result);
        return result;
    }

    /**
     * Copies every field of from into to; older API versions share it.
     */
    public static void copy(com.syratec.ws.admin.service.UserGeneralInfo from, com.syratec.ws.admin.service.UserGeneralInfo to) {
        to.setId(from.getId());
        to.setUserName(from.getUserName());
        to.setPassword(from.getPassword());
        to.setFirstName(from.getFirstName());
        to.setLastName(from.getLastName());
        to.setFullName(from.getFullName());
        to.setEMail(from.getEMail());
        to.setExtension(from.getExtension());
        to.setPhoneNumber(from.getPhoneNumber());
        to.setOsLogin(from.getOsLogin());
        to.setActive(from.isActive());
        to.setCanChangePassword(from.isCanChangePassword());
        to.setMustChangePassword(from.isMustChangePassword());
        to.setStartDate(from.getStartDate());
        to.setFederationId(from.getFederationId());
        to.setUnifiedCommunicationId(from.getUnifiedCommunicationId());
        to.setUserProfileName(from.getUserProfileName());
        to.setLocale(from.getLocale());
        to.setRestLocaleId(from.getRestLocaleId());
        to.setIEXScheduled(from.isIEXScheduled());
        // The media type config is passed on as the getter returns it. No copy of its items is
        // made here, unlike in the v10 MediaTypeConfig constructor.
        to.setMediaTypeConfig(from.getMediaTypeConfig());
    }
}
