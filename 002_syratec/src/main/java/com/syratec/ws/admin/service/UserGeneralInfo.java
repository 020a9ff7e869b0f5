/*
 * Holds the general fields of a user account as nullable values with plain accessors, and
 * validates only some of them. validate checks the lengths of the first and last names, then the
 * e-mail's length and form, then hands off to the media type config if one is set. The other
 * fields, including userName and password, pass through unchecked. The first failing check throws
 * and ends validation.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.ObjectValidator;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Date;

/**
 * General data of a user account: names, contacts, state, profile, locale and media settings.
 */
public class UserGeneralInfo implements Validatable {

    /**
     * A Long wrapper, so it can be null; nothing here sets or checks it.
     */
    private Long id;
    private String userName;
    /**
     * Stored and returned as the same plain String; no hashing or masking happens in this class.
     */
    private String password;
    private String firstName;
    private String lastName;
    private String fullName;
    /**
     * The field starts with capitals, so the accessors are getEMail and setEMail, and validate
     * labels it UserGeneralInfo.EMail.
     */
    private String EMail;
    private String extension;
    private String phoneNumber;
    private String osLogin;
    /**
     * The Boolean flags can be null; the is-getters return null when a flag is unset, and unboxing
     * that to boolean throws NullPointerException.
     */
    private Boolean active;
    private Boolean canChangePassword;
    /**
     * No check links this flag to canChangePassword; each may be true, false or null in any mix.
     */
    private Boolean mustChangePassword;
    /**
     * A java.util.Date kept by reference, so changing the passed Date afterwards changes this
     * object's start date.
     */
    private Date startDate;
    private String federationId;
    private String unifiedCommunicationId;
    private String userProfileName;
    /**
     * locale and restLocaleId are independent fields; nothing here keeps them in agreement.
     */
    private String locale;
    private Long restLocaleId;
    /**
     * Boolean wrapper with accessors isIEXScheduled and setIEXScheduled; validate does not check
     * it.
     */
    private Boolean IEXScheduled;
    private MediaTypeConfig mediaTypeConfig;

    public UserGeneralInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEMail() {
        return EMail;
    }

    public void setEMail(String EMail) {
        this.EMail = EMail;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getOsLogin() {
        return osLogin;
    }

    public void setOsLogin(String osLogin) {
        this.osLogin = osLogin;
    }

    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean isCanChangePassword() {
        return canChangePassword;
    }

    public void setCanChangePassword(Boolean canChangePassword) {
        this.canChangePassword = canChangePassword;
    }

    public Boolean isMustChangePassword() {
        return mustChangePassword;
    }

    public void setMustChangePassword(Boolean mustChangePassword) {
        this.mustChangePassword = mustChangePassword;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getFederationId() {
        return federationId;
    }

    public void setFederationId(String federationId) {
        this.federationId = federationId;
    }

    public String getUnifiedCommunicationId() {
        return unifiedCommunicationId;
    }

    public void setUnifiedCommunicationId(String unifiedCommunicationId) {
        this.unifiedCommunicationId = unifiedCommunicationId;
    }

    public String getUserProfileName() {
        return userProfileName;
    }

    public void setUserProfileName(String userProfileName) {
        this.userProfileName = userProfileName;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public Long getRestLocaleId() {
        return restLocaleId;
    }

    public void setRestLocaleId(Long restLocaleId) {
        this.restLocaleId = restLocaleId;
    }

    public Boolean isIEXScheduled() {
        return IEXScheduled;
    }

    public void setIEXScheduled(Boolean IEXScheduled) {
        this.IEXScheduled = IEXScheduled;
    }

    public MediaTypeConfig getMediaTypeConfig() {
        return mediaTypeConfig;
    }

    public void setMediaTypeConfig(MediaTypeConfig mediaTypeConfig) {
        this.mediaTypeConfig = mediaTypeConfig;
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Both names share the limit ObjectValidator.MAX_FIRST_LAST_NAME_LENGTH; fullName is not
        // length-checked here.
        CommonValidators.checkMaxLength(getFirstName(), "UserGeneralInfo.firstName", ObjectValidator.MAX_FIRST_LAST_NAME_LENGTH);
        CommonValidators.checkMaxLength(getLastName(), "UserGeneralInfo.lastName", ObjectValidator.MAX_FIRST_LAST_NAME_LENGTH);
        // Length is checked before the e-mail's form, so an address over 250 characters fails on
        // length and never reaches checkIsValidEmail.
        CommonValidators.checkMaxLength(getEMail(), "UserGeneralInfo.EMail", 250);
        CommonValidators.checkIsValidEmail(getEMail(), "UserGeneralInfo.EMail");
        // The null guard makes mediaTypeConfig optional: a user without one passes, while a config
        // that is set is validated with the same flags.
        if (getMediaTypeConfig() != null) {
            getMediaTypeConfig().validate(flags);
        }
    }
}
